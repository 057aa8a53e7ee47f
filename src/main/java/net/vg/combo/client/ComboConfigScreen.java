/*
 * Builds an in-game options screen whose controls edit ComboConfig's static fields directly.
 * addOptions creates one control per setting, each seeded with the config value at the moment the
 * screen opens and given a setter that writes back into ComboConfig as the control changes;
 * closing the screen saves the config and returns to the parent. Three helpers build the controls:
 * doubleOption maps an integer slider with a fixed number of steps onto a decimal range, intOption
 * is a plain integer slider, and booleanOption a toggle. All three attach a tooltip keyed by the
 * option key prefixed with tooltip.
 */
package net.vg.combo.client;

import com.mojang.serialization.Codec;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.network.chat.Component;
import net.vg.combo.config.ComboConfig;

public final class ComboConfigScreen extends OptionsSubScreen {
    private static final Component TITLE = Component.translatable("combo.config.title");

    /**
     * The parent is kept by the base screen as lastScreen and restored in onClose; the game's
     * shared options object is passed to the base screen.
     */
    public ComboConfigScreen(Screen parent) {
        super(parent, Minecraft.getInstance().options, TITLE);
    }

    @Override
    protected void addOptions() {
        // 100 steps over 0..1 move in 0.01 increments, and the label shows a percentage, so 0.35
        // reads 35%.
        OptionInstance<Double> minAttackStrength = doubleOption(
                "combo.min_attack_strength",
                0.0,
                1.0,
                100,
                ComboConfig.minAttackStrength,
                value -> ComboConfig.minAttackStrength = value,
                value -> String.format("%.0f%%", value * 100.0)
        );
        // Integer sliders include both ends of their range, here 0 to 40 ticks.
        OptionInstance<Integer> timeoutSlackTicks = intOption(
                "combo.timeout_slack_ticks",
                0,
                40,
                ComboConfig.timeoutSlackTicks,
                value -> ComboConfig.timeoutSlackTicks = value
        );
        // Step size is (max - min) / steps: 4 / 80 = 0.05, so the multiplier moves 1.00x, 1.05x,
        // 1.10x and so on.
        OptionInstance<Double> finisherDamageMultiplier = doubleOption(
                "combo.finisher_damage_multiplier",
                1.0,
                5.0,
                80,
                ComboConfig.finisherDamageMultiplier,
                value -> ComboConfig.finisherDamageMultiplier = value,
                value -> String.format("%.2fx", value)
        );
        // 60 steps over 0..3 also give 0.05 per step.
        OptionInstance<Double> finisherExtraKnockback = doubleOption(
                "combo.finisher_extra_knockback",
                0.0,
                3.0,
                60,
                ComboConfig.finisherExtraKnockback,
                value -> ComboConfig.finisherExtraKnockback = value,
                value -> String.format("%.2f", value)
        );
        // 2 / 40 = 0.05 per step; the mace range 1..4 with 60 steps below keeps the same 0.05
        // step.
        OptionInstance<Double> axeKnockbackMultiplier = doubleOption(
                "combo.axe_knockback_multiplier",
                1.0,
                3.0,
                40,
                ComboConfig.axeKnockbackMultiplier,
                value -> ComboConfig.axeKnockbackMultiplier = value,
                value -> String.format("%.2fx", value)
        );
        OptionInstance<Double> maceKnockbackMultiplier = doubleOption(
                "combo.mace_knockback_multiplier",
                1.0,
                4.0,
                60,
                ComboConfig.maceKnockbackMultiplier,
                value -> ComboConfig.maceKnockbackMultiplier = value,
                value -> String.format("%.2fx", value)
        );
        // Toggles write the new boolean straight into the field; the popup receiver in Combo
        // checks this flag for each packet.
        OptionInstance<Boolean> damagePopupEnabled = booleanOption(
                "combo.damage_popup_enabled",
                ComboConfig.damagePopupEnabled,
                value -> ComboConfig.damagePopupEnabled = value
        );
        // Every stagger, bleed and parry tick range allows zero at its low end.
        OptionInstance<Integer> staggerDurationTicks = intOption(
                "combo.stagger_duration_ticks",
                0,
                100,
                ComboConfig.staggerDurationTicks,
                value -> ComboConfig.staggerDurationTicks = value
        );
        OptionInstance<Integer> staggerSlownessAmplifier = intOption(
                "combo.stagger_slowness_amplifier",
                0,
                5,
                ComboConfig.staggerSlownessAmplifier,
                value -> ComboConfig.staggerSlownessAmplifier = value
        );
        OptionInstance<Integer> staggerWeaknessAmplifier = intOption(
                "combo.stagger_weakness_amplifier",
                0,
                5,
                ComboConfig.staggerWeaknessAmplifier,
                value -> ComboConfig.staggerWeaknessAmplifier = value
        );
        // Read by the client's stagger receiver, which skips registering the effect when this is
        // off.
        OptionInstance<Boolean> staggerVisualEnabled = booleanOption(
                "combo.stagger_visual_enabled",
                ComboConfig.staggerVisualEnabled,
                value -> ComboConfig.staggerVisualEnabled = value
        );
        OptionInstance<Integer> swordBleedDurationTicks = intOption(
                "combo.sword_bleed_duration_ticks",
                0,
                120,
                ComboConfig.swordBleedDurationTicks,
                value -> ComboConfig.swordBleedDurationTicks = value
        );
        OptionInstance<Integer> swordBleedAmplifier = intOption(
                "combo.sword_bleed_amplifier",
                0,
                5,
                ComboConfig.swordBleedAmplifier,
                value -> ComboConfig.swordBleedAmplifier = value
        );
        // 32 steps over 0..8 give 0.25 per step, which the one-decimal label shows rounded.
        OptionInstance<Double> maceAoeRadius = doubleOption(
                "combo.mace_aoe_radius",
                0.0,
                8.0,
                32,
                ComboConfig.maceAoeRadius,
                value -> ComboConfig.maceAoeRadius = value,
                value -> String.format("%.1f", value)
        );
        // 40 steps over 0..20 give half-point steps.
        OptionInstance<Double> maceAoeDamage = doubleOption(
                "combo.mace_aoe_damage",
                0.0,
                20.0,
                40,
                ComboConfig.maceAoeDamage,
                value -> ComboConfig.maceAoeDamage = value,
                value -> String.format("%.1f", value)
        );
        OptionInstance<Integer> parryWindowTicks = intOption(
                "combo.parry_window_ticks",
                0,
                30,
                ComboConfig.parryWindowTicks,
                value -> ComboConfig.parryWindowTicks = value
        );
        OptionInstance<Double> parryKnockback = doubleOption(
                "combo.parry_knockback",
                0.0,
                3.0,
                60,
                ComboConfig.parryKnockback,
                value -> ComboConfig.parryKnockback = value,
                value -> String.format("%.2f", value)
        );
        OptionInstance<Integer> parryFinisherWindowTicks = intOption(
                "combo.parry_finisher_window_ticks",
                0,
                100,
                ComboConfig.parryFinisherWindowTicks,
                value -> ComboConfig.parryFinisherWindowTicks = value
        );
        // Shown as a percentage like the other 0..1 settings.
        OptionInstance<Double> shieldBlockDelayMultiplier = doubleOption(
                "combo.shield_block_delay_multiplier",
                0.0,
                1.0,
                100,
                ComboConfig.shieldBlockDelayMultiplier,
                value -> ComboConfig.shieldBlockDelayMultiplier = value,
                value -> String.format("%.0f%%", value * 100.0)
        );
        OptionInstance<Double> backstabDamageMultiplier = doubleOption(
                "combo.backstab_damage_multiplier",
                1.0,
                3.0,
                40,
                ComboConfig.backstabDamageMultiplier,
                value -> ComboConfig.backstabDamageMultiplier = value,
                value -> String.format("%.2fx", value)
        );
        // The only integer range here that does not start at zero: 30 to 180 degrees.
        OptionInstance<Integer> backstabConeDegrees = intOption(
                "combo.backstab_cone_degrees",
                30,
                180,
                ComboConfig.backstabConeDegrees,
                value -> ComboConfig.backstabConeDegrees = value
        );
        // Read by the backstab receiver before it triggers the vignette.
        OptionInstance<Boolean> backstabVignetteEnabled = booleanOption(
                "combo.backstab_vignette_enabled",
                ComboConfig.backstabVignetteEnabled,
                value -> ComboConfig.backstabVignetteEnabled = value
        );
        OptionInstance<Double> sneakVisibilityMultiplier = doubleOption(
                "combo.sneak_visibility_multiplier",
                0.0,
                1.0,
                100,
                ComboConfig.sneakVisibilityMultiplier,
                value -> ComboConfig.sneakVisibilityMultiplier = value,
                value -> String.format("%.0f%%", value * 100.0)
        );
        // 35 steps over 0.5..4.0 give 0.1 per step, matching the one-decimal label; slider
        // position 15 maps to 0.5 + 3.5 * 15 / 35 = 2.0.
        OptionInstance<Double> takedownRange = doubleOption(
                "combo.takedown_range",
                0.5,
                4.0,
                35,
                ComboConfig.takedownRange,
                value -> ComboConfig.takedownRange = value,
                value -> String.format("%.1f", value)
        );
        // 14 / 70 gives 0.2 per step.
        OptionInstance<Double> takedownDamageMultiplier = doubleOption(
                "combo.takedown_damage_multiplier",
                1.0,
                15.0,
                70,
                ComboConfig.takedownDamageMultiplier,
                value -> ComboConfig.takedownDamageMultiplier = value,
                value -> String.format("%.1fx", value)
        );
        OptionInstance<Boolean> fullSneakModeEnabled = booleanOption(
                "combo.full_sneak_mode_enabled",
                ComboConfig.fullSneakModeEnabled,
                value -> ComboConfig.fullSneakModeEnabled = value
        );
        OptionInstance<Double> fullSneakOmniVisibilityMultiplier = doubleOption(
                "combo.full_sneak_omni_visibility_multiplier",
                0.0,
                1.0,
                100,
                ComboConfig.fullSneakOmniVisibilityMultiplier,
                value -> ComboConfig.fullSneakOmniVisibilityMultiplier = value,
                value -> String.format("%.0f%%", value * 100.0)
        );
        // 180 / 90 gives 2 stamina points per step, shown as a whole number.
        OptionInstance<Double> staminaMax = doubleOption(
                "combo.stamina_max",
                20.0,
                200.0,
                90,
                ComboConfig.staminaMax,
                value -> ComboConfig.staminaMax = value,
                value -> String.format("%.0f", value)
        );
        // 58 steps over 0.1..3.0 give 0.05 per step, since 2.9 / 58 = 0.05.
        OptionInstance<Double> staminaRegenPerTick = doubleOption(
                "combo.stamina_regen_per_tick",
                0.1,
                3.0,
                58,
                ComboConfig.staminaRegenPerTick,
                value -> ComboConfig.staminaRegenPerTick = value,
                value -> String.format("%.2f", value)
        );
        OptionInstance<Integer> staminaRegenDelayTicks = intOption(
                "combo.stamina_regen_delay_ticks",
                0,
                100,
                ComboConfig.staminaRegenDelayTicks,
                value -> ComboConfig.staminaRegenDelayTicks = value
        );
        // The three drain sliders share the range 0..5 in 100 steps of 0.05.
        OptionInstance<Double> staminaSprintDrainPerTick = doubleOption(
                "combo.stamina_sprint_drain_per_tick",
                0.0,
                5.0,
                100,
                ComboConfig.staminaSprintDrainPerTick,
                value -> ComboConfig.staminaSprintDrainPerTick = value,
                value -> String.format("%.2f", value)
        );
        OptionInstance<Double> staminaBlockDrainPerTick = doubleOption(
                "combo.stamina_block_drain_per_tick",
                0.0,
                5.0,
                100,
                ComboConfig.staminaBlockDrainPerTick,
                value -> ComboConfig.staminaBlockDrainPerTick = value,
                value -> String.format("%.2f", value)
        );
        OptionInstance<Double> staminaFullSneakDrainPerTick = doubleOption(
                "combo.stamina_full_sneak_drain_per_tick",
                0.0,
                5.0,
                100,
                ComboConfig.staminaFullSneakDrainPerTick,
                value -> ComboConfig.staminaFullSneakDrainPerTick = value,
                value -> String.format("%.2f", value)
        );
        // 100 steps over 0..100 give whole points.
        OptionInstance<Double> staminaDodgeCost = doubleOption(
                "combo.stamina_dodge_cost",
                0.0,
                100.0,
                100,
                ComboConfig.staminaDodgeCost,
                value -> ComboConfig.staminaDodgeCost = value,
                value -> String.format("%.0f", value)
        );
        // Spikes move in 0.5 steps, but the label prints no decimals, so a value such as 12.5
        // displays rounded.
        OptionInstance<Double> staminaParrySpike = doubleOption(
                "combo.stamina_parry_spike",
                0.0,
                50.0,
                100,
                ComboConfig.staminaParrySpike,
                value -> ComboConfig.staminaParrySpike = value,
                value -> String.format("%.0f", value)
        );
        OptionInstance<Double> staminaFinisherSpike = doubleOption(
                "combo.stamina_finisher_spike",
                0.0,
                50.0,
                100,
                ComboConfig.staminaFinisherSpike,
                value -> ComboConfig.staminaFinisherSpike = value,
                value -> String.format("%.0f", value)
        );
        OptionInstance<Double> staminaTakedownSpike = doubleOption(
                "combo.stamina_takedown_spike",
                0.0,
                50.0,
                100,
                ComboConfig.staminaTakedownSpike,
                value -> ComboConfig.staminaTakedownSpike = value,
                value -> String.format("%.0f", value)
        );
        // 2.4 / 48 gives 0.05 per step.
        OptionInstance<Double> dodgeStrength = doubleOption(
                "combo.dodge_strength",
                0.1,
                2.5,
                48,
                ComboConfig.dodgeStrength,
                value -> ComboConfig.dodgeStrength = value,
                value -> String.format("%.2f", value)
        );
        OptionInstance<Integer> dodgeInvulnerabilityTicks = intOption(
                "combo.dodge_invulnerability_ticks",
                0,
                30,
                ComboConfig.dodgeInvulnerabilityTicks,
                value -> ComboConfig.dodgeInvulnerabilityTicks = value
        );
        OptionInstance<Integer> dodgeCooldownTicks = intOption(
                "combo.dodge_cooldown_ticks",
                0,
                60,
                ComboConfig.dodgeCooldownTicks,
                value -> ComboConfig.dodgeCooldownTicks = value
        );
        // Adds every control to the screen's list in argument order, which is their display order;
        // small options are laid out in paired rows.
        list.addSmall(
                minAttackStrength,
                timeoutSlackTicks,
                finisherDamageMultiplier,
                finisherExtraKnockback,
                axeKnockbackMultiplier,
                maceKnockbackMultiplier,
                damagePopupEnabled,
                staggerDurationTicks,
                staggerSlownessAmplifier,
                staggerWeaknessAmplifier,
                staggerVisualEnabled,
                swordBleedDurationTicks,
                swordBleedAmplifier,
                maceAoeRadius,
                maceAoeDamage,
                parryWindowTicks,
                parryKnockback,
                parryFinisherWindowTicks,
                shieldBlockDelayMultiplier,
                backstabDamageMultiplier,
                backstabConeDegrees,
                backstabVignetteEnabled,
                sneakVisibilityMultiplier,
                takedownRange,
                takedownDamageMultiplier,
                fullSneakModeEnabled,
                fullSneakOmniVisibilityMultiplier,
                staminaMax,
                staminaRegenPerTick,
                staminaRegenDelayTicks,
                staminaSprintDrainPerTick,
                staminaBlockDrainPerTick,
                staminaFullSneakDrainPerTick,
                staminaDodgeCost,
                staminaParrySpike,
                staminaFinisherSpike,
                staminaTakedownSpike,
                dodgeStrength,
                dodgeInvulnerabilityTicks,
                dodgeCooldownTicks
        );
    }

    /**
     * Saves before switching screens, so every value set through the setters is written out when
     * the screen closes; the setters themselves only assign the static fields.
     */
    @Override
    public void onClose() {
        ComboConfig.saveConfigs();
        minecraft.setScreen(lastScreen);
    }

    /**
     * Builds a decimal slider that actually stores an integer position from 0 to steps. The
     * forward map min + (max - min) * position / steps and the reverse map round((value - min) /
     * (max - min) * steps) convert between them. For example, finisher damage 1..5 in 80 steps
     * maps position 10 to 1.5 and 1.5 back to 10. A current value between steps is shown at the
     * nearest position. Every call here passes max above min, so the division is never by zero.
     */
    private static OptionInstance<Double> doubleOption(
            String key,
            double min,
            double max,
            int steps,
            double current,
            Consumer<Double> setter,
            Function<Double, String> format
    ) {
        // Codec.doubleRange limits serialized values to min..max, and the label applies the
        // caller's format to the mapped decimal.
        return new OptionInstance<>(
                key,
                OptionInstance.cachedConstantTooltip(Component.translatable("tooltip." + key)),
                (optionText, value) -> genericValue(optionText, format.apply(value)),
                new OptionInstance.IntRange(0, steps).xmap(
                        sliderValue -> min + (max - min) * sliderValue / steps,
                        value -> (int) Math.round((value - min) / (max - min) * steps),
                        true
                ),
                Codec.doubleRange(min, max),
                current,
                setter::accept
        );
    }

    /**
     * Integer slider over the range min..max with no step mapping; the label is the plain number.
     */
    private static OptionInstance<Integer> intOption(
            String key,
            int min,
            int max,
            int current,
            Consumer<Integer> setter
    ) {
        return new OptionInstance<>(
                key,
                OptionInstance.cachedConstantTooltip(Component.translatable("tooltip." + key)),
                (optionText, value) -> genericValue(optionText, String.valueOf(value)),
                new OptionInstance.IntRange(min, max),
                current,
                setter::accept
        );
    }

    /**
     * Uses the game's built-in on/off toggle with the same tooltip key scheme as the sliders.
     */
    private static OptionInstance<Boolean> booleanOption(String key, boolean current, Consumer<Boolean> setter) {
        return OptionInstance.createBoolean(
                key,
                OptionInstance.cachedConstantTooltip(Component.translatable("tooltip." + key)),
                current,
                setter::accept
        );
    }

    /**
     * Joins an option name and its formatted value through the game's options.generic_value
     * translation, which renders as name: value.
     */
    private static Component genericValue(Component prefix, String value) {
        return Component.translatable("options.generic_value", prefix, Component.literal(value));
    }
}
