/*
 * Holds the combat mod's tunable settings as public static fields that other code reads directly,
 * and links them to a file-backed store named comboconfig. Each setting appears as a private key
 * string, a public DEFAULT_ constant, and a mutable effective field that starts at that default.
 * The setting also has one matching line in each of registerConfigs, assignConfigs and
 * saveConfigs. registerConfigs must run first: it hands every key, default and comment lines to a
 * ComboConfigProvider, builds the SimpleConfig from it, and then copies stored values into the
 * fields. saveConfigs later writes the current field values back into that store and saves them.
 */
package net.vg.combo.config;

import com.mojang.datafixers.util.Pair;
import com.mojang.logging.LogUtils;

import java.util.Arrays;

import org.slf4j.Logger;

/**
 * A final class whose only constructor is private, so it is used purely through its static members
 * and never instantiated or subclassed. Adding a setting means touching six places in step: key,
 * default, field, provider registration, the read in assignConfigs and the write in saveConfigs;
 * leaving one out makes that setting silently fall back or never persist.
 */
public final class ComboConfig {
    /**
     * Logger from Mojang's LogUtils, used only for the three info messages on register, load and
     * save.
     */
    private static final Logger LOGGER = LogUtils.getLogger();

    // --- Config keys ---
    private static final String KEY_MIN_ATTACK_STRENGTH = "combo.min_attack_strength";
    /**
     * Every key is a dotted name under the combo. prefix, and the same constant is used to
     * register, read and write its setting. Renaming one string changes where the value is stored,
     * so a value saved under the old name will not be looked up under the new one.
     */
    private static final String KEY_TIMEOUT_SLACK_TICKS = "combo.timeout_slack_ticks";
    private static final String KEY_FINISHER_DAMAGE_MULTIPLIER = "combo.finisher_damage_multiplier";
    private static final String KEY_FINISHER_EXTRA_KNOCKBACK = "combo.finisher_extra_knockback";
    private static final String KEY_AXE_KNOCKBACK_MULTIPLIER = "combo.axe_knockback_multiplier";
    private static final String KEY_MACE_KNOCKBACK_MULTIPLIER = "combo.mace_knockback_multiplier";
    private static final String KEY_DAMAGE_POPUP_ENABLED = "combo.damage_popup_enabled";
    private static final String KEY_STAGGER_DURATION_TICKS = "combo.stagger_duration_ticks";
    private static final String KEY_STAGGER_SLOWNESS_AMPLIFIER = "combo.stagger_slowness_amplifier";
    private static final String KEY_STAGGER_WEAKNESS_AMPLIFIER = "combo.stagger_weakness_amplifier";
    private static final String KEY_STAGGER_VISUAL_ENABLED = "combo.stagger_visual_enabled";
    private static final String KEY_SWORD_BLEED_DURATION_TICKS = "combo.sword_bleed_duration_ticks";
    private static final String KEY_SWORD_BLEED_AMPLIFIER = "combo.sword_bleed_amplifier";
    private static final String KEY_MACE_AOE_RADIUS = "combo.mace_aoe_radius";
    private static final String KEY_MACE_AOE_DAMAGE = "combo.mace_aoe_damage";
    /**
     * The parry keys are read together with the shield key further down: one setting decides how
     * recently blocking must have started, another how long the follow-up finisher window stays
     * open.
     */
    private static final String KEY_PARRY_WINDOW_TICKS = "combo.parry_window_ticks";
    private static final String KEY_PARRY_KNOCKBACK = "combo.parry_knockback";
    private static final String KEY_PARRY_FINISHER_WINDOW_TICKS = "combo.parry_finisher_window_ticks";
    private static final String KEY_SHIELD_BLOCK_DELAY_MULTIPLIER = "combo.shield_block_delay_multiplier";
    private static final String KEY_BACKSTAB_DAMAGE_MULTIPLIER = "combo.backstab_damage_multiplier";
    private static final String KEY_BACKSTAB_CONE_DEGREES = "combo.backstab_cone_degrees";
    private static final String KEY_BACKSTAB_VIGNETTE_ENABLED = "combo.backstab_vignette_enabled";
    private static final String KEY_SNEAK_VISIBILITY_MULTIPLIER = "combo.sneak_visibility_multiplier";
    private static final String KEY_TAKEDOWN_RANGE = "combo.takedown_range";
    private static final String KEY_TAKEDOWN_DAMAGE_MULTIPLIER = "combo.takedown_damage_multiplier";
    private static final String KEY_FULL_SNEAK_MODE_ENABLED = "combo.full_sneak_mode_enabled";
    private static final String KEY_FULL_SNEAK_OMNI_VISIBILITY_MULTIPLIER = "combo.full_sneak_omni_visibility_multiplier";
    /**
     * The stamina keys group one shared pool: per-tick drains for sprinting, blocking and Full
     * Sneak, a flat dodge cost, and one-time spikes for parry, finisher and takedown.
     */
    private static final String KEY_STAMINA_MAX = "combo.stamina_max";
    private static final String KEY_STAMINA_REGEN_PER_TICK = "combo.stamina_regen_per_tick";
    private static final String KEY_STAMINA_REGEN_DELAY_TICKS = "combo.stamina_regen_delay_ticks";
    private static final String KEY_STAMINA_SPRINT_DRAIN_PER_TICK = "combo.stamina_sprint_drain_per_tick";
    private static final String KEY_STAMINA_BLOCK_DRAIN_PER_TICK = "combo.stamina_block_drain_per_tick";
    private static final String KEY_STAMINA_FULL_SNEAK_DRAIN_PER_TICK = "combo.stamina_full_sneak_drain_per_tick";
    private static final String KEY_STAMINA_DODGE_COST = "combo.stamina_dodge_cost";
    private static final String KEY_STAMINA_PARRY_SPIKE = "combo.stamina_parry_spike";
    private static final String KEY_STAMINA_FINISHER_SPIKE = "combo.stamina_finisher_spike";
    private static final String KEY_STAMINA_TAKEDOWN_SPIKE = "combo.stamina_takedown_spike";
    private static final String KEY_DODGE_STRENGTH = "combo.dodge_strength";
    private static final String KEY_DODGE_INVULNERABILITY_TICKS = "combo.dodge_invulnerability_ticks";
    private static final String KEY_DODGE_COOLDOWN_TICKS = "combo.dodge_cooldown_ticks";

    // --- Default values ---
    public static final double DEFAULT_MIN_ATTACK_STRENGTH = 0.9;
    /**
     * Per its description this is slack added on top of the current weapon's own attack cooldown,
     * not a complete timeout, so slower weapons get a longer gap before the combo resets.
     */
    public static final int DEFAULT_TIMEOUT_SLACK_TICKS = 6;
    /**
     * If applied to the hit's damage as its description says, a 6.0-damage finisher becomes 6.0 ×
     * 1.75 = 10.5.
     */
    public static final double DEFAULT_FINISHER_DAMAGE_MULTIPLIER = 1.75;
    public static final double DEFAULT_FINISHER_EXTRA_KNOCKBACK = 0.65;
    /**
     * The axe and mace multipliers scale the finisher knockback rather than adding to it: with the
     * defaults, 0.65 × 1.5 = 0.975 for an axe and 0.65 × 2.0 = 1.3 for a mace.
     */
    public static final double DEFAULT_AXE_KNOCKBACK_MULTIPLIER = 1.5;
    public static final double DEFAULT_MACE_KNOCKBACK_MULTIPLIER = 2.0;
    public static final boolean DEFAULT_DAMAGE_POPUP_ENABLED = true;
    public static final int DEFAULT_STAGGER_DURATION_TICKS = 40; // 2 seconds
    public static final int DEFAULT_STAGGER_SLOWNESS_AMPLIFIER = 2; // Slowness III
    public static final int DEFAULT_STAGGER_WEAKNESS_AMPLIFIER = 1; // Weakness II
    public static final boolean DEFAULT_STAGGER_VISUAL_ENABLED = true;
    public static final int DEFAULT_SWORD_BLEED_DURATION_TICKS = 60; // 3 seconds
    public static final int DEFAULT_SWORD_BLEED_AMPLIFIER = 0;
    public static final double DEFAULT_MACE_AOE_RADIUS = 3.0;
    public static final double DEFAULT_MACE_AOE_DAMAGE = 4.0;
    public static final int DEFAULT_PARRY_WINDOW_TICKS = 4; // 0.2 seconds
    public static final double DEFAULT_PARRY_KNOCKBACK = 0.3;
    public static final int DEFAULT_PARRY_FINISHER_WINDOW_TICKS = 40; // 2 seconds
    /**
     * The shield setting's description treats 1.0 as unchanged and 0.0 as instant blocking; the
     * default 0.4 keeps 40 percent of the windup.
     */
    public static final double DEFAULT_SHIELD_BLOCK_DELAY_MULTIPLIER = 0.4;
    public static final double DEFAULT_BACKSTAB_DAMAGE_MULTIPLIER = 1.5;
    /**
     * The arc is centered directly behind the target, so 120 degrees allows up to 60 degrees
     * either side of straight behind.
     */
    public static final int DEFAULT_BACKSTAB_CONE_DEGREES = 120;
    public static final boolean DEFAULT_BACKSTAB_VIGNETTE_ENABLED = true;
    /**
     * A multiplier on detection range, so lower is stealthier: a 16-block range under the
     * blind-spot value 0.2 drops to 3.2 blocks, and under the Full Sneak value 0.1 below to 1.6
     * blocks, before vanilla's own sneaking reduction also applies.
     */
    public static final double DEFAULT_SNEAK_VISIBILITY_MULTIPLIER = 0.2;
    public static final double DEFAULT_TAKEDOWN_RANGE = 2.0;
    public static final double DEFAULT_TAKEDOWN_DAMAGE_MULTIPLIER = 6.0;
    public static final boolean DEFAULT_FULL_SNEAK_MODE_ENABLED = true;
    public static final double DEFAULT_FULL_SNEAK_OMNI_VISIBILITY_MULTIPLIER = 0.1;
    /**
     * With the defaults, three dodges from a full pool cost 3 × 30 = 90 and leave 10, so a fourth
     * dodge fails until stamina regenerates. Refilling from empty takes 100 / 0.5 = 200 ticks,
     * after the 20-tick delay since the last drain. Sprinting alone empties a full pool in 100 /
     * 0.2 = 500 ticks.
     */
    public static final double DEFAULT_STAMINA_MAX = 100.0;
    public static final double DEFAULT_STAMINA_REGEN_PER_TICK = 0.5;
    public static final int DEFAULT_STAMINA_REGEN_DELAY_TICKS = 20;
    public static final double DEFAULT_STAMINA_SPRINT_DRAIN_PER_TICK = 0.2;
    public static final double DEFAULT_STAMINA_BLOCK_DRAIN_PER_TICK = 0.2;
    public static final double DEFAULT_STAMINA_FULL_SNEAK_DRAIN_PER_TICK = 0.4;
    public static final double DEFAULT_STAMINA_DODGE_COST = 30.0;
    public static final double DEFAULT_STAMINA_PARRY_SPIKE = 15.0;
    public static final double DEFAULT_STAMINA_FINISHER_SPIKE = 12.0;
    public static final double DEFAULT_STAMINA_TAKEDOWN_SPIKE = 25.0;
    public static final double DEFAULT_DODGE_STRENGTH = 0.9;
    /**
     * The 6-tick immunity is shorter than the 15-tick cooldown, so at the defaults each dodge
     * leaves 9 ticks without immunity before the next one is allowed.
     */
    public static final int DEFAULT_DODGE_INVULNERABILITY_TICKS = 6; // 0.3 seconds
    public static final int DEFAULT_DODGE_COOLDOWN_TICKS = 15; // 0.75 seconds

    // --- Effective values ---
    public static double minAttackStrength = DEFAULT_MIN_ATTACK_STRENGTH;
    /**
     * The effective fields, minAttackStrength included, are public and mutable and are read
     * directly by other code. They hold the defaults until assignConfigs overwrites them, so any
     * read before registerConfigs sees DEFAULT_ values. Changes made at runtime reach the file
     * only when saveConfigs runs.
     */
    public static int timeoutSlackTicks = DEFAULT_TIMEOUT_SLACK_TICKS;
    public static double finisherDamageMultiplier = DEFAULT_FINISHER_DAMAGE_MULTIPLIER;
    public static double finisherExtraKnockback = DEFAULT_FINISHER_EXTRA_KNOCKBACK;
    public static double axeKnockbackMultiplier = DEFAULT_AXE_KNOCKBACK_MULTIPLIER;
    public static double maceKnockbackMultiplier = DEFAULT_MACE_KNOCKBACK_MULTIPLIER;
    /**
     * This field, staggerVisualEnabled and backstabVignetteEnabled are described as local display
     * preferences; being static fields, each running game instance keeps its own copy, loaded from
     * its own config.
     */
    public static boolean damagePopupEnabled = DEFAULT_DAMAGE_POPUP_ENABLED;
    public static int staggerDurationTicks = DEFAULT_STAGGER_DURATION_TICKS;
    public static int staggerSlownessAmplifier = DEFAULT_STAGGER_SLOWNESS_AMPLIFIER;
    public static int staggerWeaknessAmplifier = DEFAULT_STAGGER_WEAKNESS_AMPLIFIER;
    public static boolean staggerVisualEnabled = DEFAULT_STAGGER_VISUAL_ENABLED;
    public static int swordBleedDurationTicks = DEFAULT_SWORD_BLEED_DURATION_TICKS;
    public static int swordBleedAmplifier = DEFAULT_SWORD_BLEED_AMPLIFIER;
    public static double maceAoeRadius = DEFAULT_MACE_AOE_RADIUS;
    public static double maceAoeDamage = DEFAULT_MACE_AOE_DAMAGE;
    /**
     * Tick counts are ints and multipliers and distances are doubles; the same types are used for
     * each setting's default and effective field, and in its get and set calls.
     */
    public static int parryWindowTicks = DEFAULT_PARRY_WINDOW_TICKS;
    public static double parryKnockback = DEFAULT_PARRY_KNOCKBACK;
    public static int parryFinisherWindowTicks = DEFAULT_PARRY_FINISHER_WINDOW_TICKS;
    public static double shieldBlockDelayMultiplier = DEFAULT_SHIELD_BLOCK_DELAY_MULTIPLIER;
    public static double backstabDamageMultiplier = DEFAULT_BACKSTAB_DAMAGE_MULTIPLIER;
    /**
     * Stored as whole degrees, so a fractional cone width cannot be set through this field.
     */
    public static int backstabConeDegrees = DEFAULT_BACKSTAB_CONE_DEGREES;
    public static boolean backstabVignetteEnabled = DEFAULT_BACKSTAB_VIGNETTE_ENABLED;
    public static double sneakVisibilityMultiplier = DEFAULT_SNEAK_VISIBILITY_MULTIPLIER;
    public static double takedownRange = DEFAULT_TAKEDOWN_RANGE;
    public static double takedownDamageMultiplier = DEFAULT_TAKEDOWN_DAMAGE_MULTIPLIER;
    public static boolean fullSneakModeEnabled = DEFAULT_FULL_SNEAK_MODE_ENABLED;
    public static double fullSneakOmniVisibilityMultiplier = DEFAULT_FULL_SNEAK_OMNI_VISIBILITY_MULTIPLIER;
    public static double staminaMax = DEFAULT_STAMINA_MAX;
    public static double staminaRegenPerTick = DEFAULT_STAMINA_REGEN_PER_TICK;
    public static int staminaRegenDelayTicks = DEFAULT_STAMINA_REGEN_DELAY_TICKS;
    public static double staminaSprintDrainPerTick = DEFAULT_STAMINA_SPRINT_DRAIN_PER_TICK;
    public static double staminaBlockDrainPerTick = DEFAULT_STAMINA_BLOCK_DRAIN_PER_TICK;
    public static double staminaFullSneakDrainPerTick = DEFAULT_STAMINA_FULL_SNEAK_DRAIN_PER_TICK;
    public static double staminaDodgeCost = DEFAULT_STAMINA_DODGE_COST;
    public static double staminaParrySpike = DEFAULT_STAMINA_PARRY_SPIKE;
    public static double staminaFinisherSpike = DEFAULT_STAMINA_FINISHER_SPIKE;
    public static double staminaTakedownSpike = DEFAULT_STAMINA_TAKEDOWN_SPIKE;
    public static double dodgeStrength = DEFAULT_DODGE_STRENGTH;
    public static int dodgeInvulnerabilityTicks = DEFAULT_DODGE_INVULNERABILITY_TICKS;
    public static int dodgeCooldownTicks = DEFAULT_DODGE_COOLDOWN_TICKS;

    /**
     * Null until registerConfigs assigns it, so calling saveConfigs before registration fails with
     * a NullPointerException at the first config.set.
     */
    private static SimpleConfig config;
    /**
     * Kept after registration because saveConfigs asks it for the key list passed to save.
     */
    private static ComboConfigProvider provider;

    /**
     * Blocks instantiation; all state is static.
     */
    private ComboConfig() {}

    /**
     * The order inside matters: every key is added to the provider before the config is requested,
     * and assignConfigs runs only after config is set, because it reads from it. Calling this
     * again builds a fresh provider and config and reloads every field, replacing the previous
     * objects.
     */
    public static void registerConfigs() {
        LOGGER.info("Registering combo configuration.");

        provider = new ComboConfigProvider();
        // Each entry pairs a key with its default and a list of comment lines. The last line is
        // built by string concatenation, so a double default reads as "Default: 0.9" and a boolean
        // as "Default: true".
        provider.addKeyValuePair(
            new Pair<>(KEY_MIN_ATTACK_STRENGTH, DEFAULT_MIN_ATTACK_STRENGTH),
            Arrays.asList("How charged (0.0-1.0) an attack must be to build or continue a combo.", "Default: " + DEFAULT_MIN_ATTACK_STRENGTH)
        );
        // Longer explanations are split across several list elements rather than packed into one
        // string, one element per line of text.
        provider.addKeyValuePair(
            new Pair<>(KEY_TIMEOUT_SLACK_TICKS, DEFAULT_TIMEOUT_SLACK_TICKS),
            Arrays.asList(
                "Extra ticks (on top of the current weapon's own attack cooldown) allowed",
                "between hits before the combo resets.",
                "Default: " + DEFAULT_TIMEOUT_SLACK_TICKS
            )
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_FINISHER_DAMAGE_MULTIPLIER, DEFAULT_FINISHER_DAMAGE_MULTIPLIER),
            Arrays.asList("Damage multiplier applied to the 3rd (finisher) hit.", "Default: " + DEFAULT_FINISHER_DAMAGE_MULTIPLIER)
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_FINISHER_EXTRA_KNOCKBACK, DEFAULT_FINISHER_EXTRA_KNOCKBACK),
            Arrays.asList("Extra knockback strength applied on a finisher hit.", "Default: " + DEFAULT_FINISHER_EXTRA_KNOCKBACK)
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_AXE_KNOCKBACK_MULTIPLIER, DEFAULT_AXE_KNOCKBACK_MULTIPLIER),
            Arrays.asList("Multiplier applied on top of the finisher knockback when the weapon is an axe.", "Default: " + DEFAULT_AXE_KNOCKBACK_MULTIPLIER)
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_MACE_KNOCKBACK_MULTIPLIER, DEFAULT_MACE_KNOCKBACK_MULTIPLIER),
            Arrays.asList("Multiplier applied on top of the finisher knockback when the weapon is a mace.", "Default: " + DEFAULT_MACE_KNOCKBACK_MULTIPLIER)
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_DAMAGE_POPUP_ENABLED, DEFAULT_DAMAGE_POPUP_ENABLED),
            Arrays.asList(
                "Whether floating damage numbers are shown above hit entities.",
                "This is a local display preference (read on whichever side you're playing on).",
                "Default: " + DEFAULT_DAMAGE_POPUP_ENABLED
            )
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_STAGGER_DURATION_TICKS, DEFAULT_STAGGER_DURATION_TICKS),
            Arrays.asList("How long (in ticks) a finisher staggers its target for.", "Default: " + DEFAULT_STAGGER_DURATION_TICKS)
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_STAGGER_SLOWNESS_AMPLIFIER, DEFAULT_STAGGER_SLOWNESS_AMPLIFIER),
            Arrays.asList("Slowness amplifier applied to a staggered target.", "Default: " + DEFAULT_STAGGER_SLOWNESS_AMPLIFIER)
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_STAGGER_WEAKNESS_AMPLIFIER, DEFAULT_STAGGER_WEAKNESS_AMPLIFIER),
            Arrays.asList("Weakness amplifier applied to a staggered target.", "Default: " + DEFAULT_STAGGER_WEAKNESS_AMPLIFIER)
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_STAGGER_VISUAL_ENABLED, DEFAULT_STAGGER_VISUAL_ENABLED),
            Arrays.asList(
                "Whether staggered targets show an orbiting-star indicator.",
                "This is a local display preference (read on whichever side you're playing on).",
                "Default: " + DEFAULT_STAGGER_VISUAL_ENABLED
            )
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_SWORD_BLEED_DURATION_TICKS, DEFAULT_SWORD_BLEED_DURATION_TICKS),
            Arrays.asList("How long (in ticks) a sword finisher's bleed (Wither) effect lasts.", "Default: " + DEFAULT_SWORD_BLEED_DURATION_TICKS)
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_SWORD_BLEED_AMPLIFIER, DEFAULT_SWORD_BLEED_AMPLIFIER),
            Arrays.asList("Bleed (Wither) amplifier applied by a sword finisher.", "Default: " + DEFAULT_SWORD_BLEED_AMPLIFIER)
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_MACE_AOE_RADIUS, DEFAULT_MACE_AOE_RADIUS),
            Arrays.asList("Radius (in blocks) around the target that a mace finisher's splash damage reaches.", "Default: " + DEFAULT_MACE_AOE_RADIUS)
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_MACE_AOE_DAMAGE, DEFAULT_MACE_AOE_DAMAGE),
            Arrays.asList("Flat damage dealt to entities caught in a mace finisher's splash radius.", "Default: " + DEFAULT_MACE_AOE_DAMAGE)
        );
        // The parry window is measured from when blocking started, so it interacts with the shield
        // windup set further down: a longer windup delays when blocking begins.
        provider.addKeyValuePair(
            new Pair<>(KEY_PARRY_WINDOW_TICKS, DEFAULT_PARRY_WINDOW_TICKS),
            Arrays.asList("How recently you must have started blocking for a blocked hit to count as a parry.", "Default: " + DEFAULT_PARRY_WINDOW_TICKS)
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_PARRY_KNOCKBACK, DEFAULT_PARRY_KNOCKBACK),
            Arrays.asList("Knockback strength applied to an attacker on a successful parry.", "Default: " + DEFAULT_PARRY_KNOCKBACK)
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_PARRY_FINISHER_WINDOW_TICKS, DEFAULT_PARRY_FINISHER_WINDOW_TICKS),
            Arrays.asList("How long after a successful parry your next landed hit is auto-upgraded to a finisher.", "Default: " + DEFAULT_PARRY_FINISHER_WINDOW_TICKS)
        );
        // The three lines of the shield option are separate list elements; the middle one
        // documents the two ends of its range, which no code in this class enforces.
        provider.addKeyValuePair(
            new Pair<>(KEY_SHIELD_BLOCK_DELAY_MULTIPLIER, DEFAULT_SHIELD_BLOCK_DELAY_MULTIPLIER),
            Arrays.asList(
                "Multiplier applied to vanilla's own shield-raise windup before it starts blocking.",
                "1.0 is unchanged vanilla behavior, 0.0 blocks instantly.",
                "Default: " + DEFAULT_SHIELD_BLOCK_DELAY_MULTIPLIER
            )
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_BACKSTAB_DAMAGE_MULTIPLIER, DEFAULT_BACKSTAB_DAMAGE_MULTIPLIER),
            Arrays.asList(
                "Damage multiplier applied when sneaking and hitting a target from behind.",
                "Default: " + DEFAULT_BACKSTAB_DAMAGE_MULTIPLIER
            )
        );
        // The cone width is registered as an int default, so the provider entry and the int field
        // stay the same type.
        provider.addKeyValuePair(
            new Pair<>(KEY_BACKSTAB_CONE_DEGREES, DEFAULT_BACKSTAB_CONE_DEGREES),
            Arrays.asList(
                "Width (in degrees) of the arc behind a target, centered directly behind it,",
                "within which a sneak attack counts as a backstab.",
                "Default: " + DEFAULT_BACKSTAB_CONE_DEGREES
            )
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_BACKSTAB_VIGNETTE_ENABLED, DEFAULT_BACKSTAB_VIGNETTE_ENABLED),
            Arrays.asList(
                "Whether a subtle vignette shows while sneaking, flashing red on a successful backstab.",
                "This is a local display preference (read on whichever side you're playing on).",
                "Default: " + DEFAULT_BACKSTAB_VIGNETTE_ENABLED
            )
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_SNEAK_VISIBILITY_MULTIPLIER, DEFAULT_SNEAK_VISIBILITY_MULTIPLIER),
            Arrays.asList(
                "Extra multiplier on a mob's detection range when you're sneaking in its blind spot,",
                "stacked on top of vanilla's own (mild) sneaking reduction. Lower is stealthier.",
                "Default: " + DEFAULT_SNEAK_VISIBILITY_MULTIPLIER
            )
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_TAKEDOWN_RANGE, DEFAULT_TAKEDOWN_RANGE),
            Arrays.asList(
                "Distance (in blocks) within which a silent takedown can be performed on a target",
                "you're directly behind while Full Sneak Mode is active.",
                "Default: " + DEFAULT_TAKEDOWN_RANGE
            )
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_TAKEDOWN_DAMAGE_MULTIPLIER, DEFAULT_TAKEDOWN_DAMAGE_MULTIPLIER),
            Arrays.asList(
                "Damage multiplier applied on a silent takedown hit. It's real damage through the",
                "normal pipeline (armor/invulnerability still apply), calibrated so weak hostiles",
                "die in one hit but tanky ones (Iron Golem, Warden) survive and take real damage.",
                "Default: " + DEFAULT_TAKEDOWN_DAMAGE_MULTIPLIER
            )
        );
        // Full Sneak is described as tied to crouching itself with no separate toggle, and its
        // detection bonus is paid for by the full-sneak stamina drain registered below.
        provider.addKeyValuePair(
            new Pair<>(KEY_FULL_SNEAK_MODE_ENABLED, DEFAULT_FULL_SNEAK_MODE_ENABLED),
            Arrays.asList(
                "Whether sneaking (actually crouching, no separate toggle) grants drastically",
                "reduced detection in every direction, not just a target's blind spot.",
                "Default: " + DEFAULT_FULL_SNEAK_MODE_ENABLED
            )
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_FULL_SNEAK_OMNI_VISIBILITY_MULTIPLIER, DEFAULT_FULL_SNEAK_OMNI_VISIBILITY_MULTIPLIER),
            Arrays.asList(
                "Extra multiplier on a mob's detection range, in every direction, while sneaking",
                "with Full Sneak Mode enabled. Stacked on top of vanilla's own sneaking reduction.",
                "The blind spot is still stronger than this (full immunity). Lower is stealthier.",
                "Default: " + DEFAULT_FULL_SNEAK_OMNI_VISIBILITY_MULTIPLIER
            )
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_STAMINA_MAX, DEFAULT_STAMINA_MAX),
            Arrays.asList("Maximum stamina.", "Default: " + DEFAULT_STAMINA_MAX)
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_STAMINA_REGEN_PER_TICK, DEFAULT_STAMINA_REGEN_PER_TICK),
            Arrays.asList("Stamina regained per tick once regen is active.", "Default: " + DEFAULT_STAMINA_REGEN_PER_TICK)
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_STAMINA_REGEN_DELAY_TICKS, DEFAULT_STAMINA_REGEN_DELAY_TICKS),
            Arrays.asList("Ticks since the last stamina drain before regen starts.", "Default: " + DEFAULT_STAMINA_REGEN_DELAY_TICKS)
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_STAMINA_SPRINT_DRAIN_PER_TICK, DEFAULT_STAMINA_SPRINT_DRAIN_PER_TICK),
            Arrays.asList(
                "Stamina drained per tick while sprinting. Sprinting is force-stopped at 0 stamina.",
                "Default: " + DEFAULT_STAMINA_SPRINT_DRAIN_PER_TICK
            )
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_STAMINA_BLOCK_DRAIN_PER_TICK, DEFAULT_STAMINA_BLOCK_DRAIN_PER_TICK),
            Arrays.asList(
                "Stamina drained per tick while blocking. Blocking is force-stopped at 0 stamina.",
                "Default: " + DEFAULT_STAMINA_BLOCK_DRAIN_PER_TICK
            )
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_STAMINA_FULL_SNEAK_DRAIN_PER_TICK, DEFAULT_STAMINA_FULL_SNEAK_DRAIN_PER_TICK),
            Arrays.asList(
                "Stamina drained per tick while Full Sneak Mode's detection bonus is active.",
                "The bonus itself stops applying at 0 stamina (you're still sneaking, just without it).",
                "Default: " + DEFAULT_STAMINA_FULL_SNEAK_DRAIN_PER_TICK
            )
        );
        // The dodge cost is a gate: too little stamina stops the dodge. The parry, finisher and
        // takedown spikes that follow are described as unconditional drains that never block the
        // action.
        provider.addKeyValuePair(
            new Pair<>(KEY_STAMINA_DODGE_COST, DEFAULT_STAMINA_DODGE_COST),
            Arrays.asList(
                "Flat stamina cost to perform a dodge. Not enough stamina means the dodge fails.",
                "Default: " + DEFAULT_STAMINA_DODGE_COST
            )
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_STAMINA_PARRY_SPIKE, DEFAULT_STAMINA_PARRY_SPIKE),
            Arrays.asList(
                "One-time stamina cost on a successful parry. Drains unconditionally, doesn't block the parry.",
                "Default: " + DEFAULT_STAMINA_PARRY_SPIKE
            )
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_STAMINA_FINISHER_SPIKE, DEFAULT_STAMINA_FINISHER_SPIKE),
            Arrays.asList(
                "One-time stamina cost on a landed finisher hit. Drains unconditionally, doesn't block the hit.",
                "Default: " + DEFAULT_STAMINA_FINISHER_SPIKE
            )
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_STAMINA_TAKEDOWN_SPIKE, DEFAULT_STAMINA_TAKEDOWN_SPIKE),
            Arrays.asList(
                "One-time stamina cost on a successful silent takedown. Drains unconditionally, doesn't block it.",
                "Default: " + DEFAULT_STAMINA_TAKEDOWN_SPIKE
            )
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_DODGE_STRENGTH, DEFAULT_DODGE_STRENGTH),
            Arrays.asList("Horizontal impulse strength applied by a dodge.", "Default: " + DEFAULT_DODGE_STRENGTH)
        );
        provider.addKeyValuePair(
            new Pair<>(KEY_DODGE_INVULNERABILITY_TICKS, DEFAULT_DODGE_INVULNERABILITY_TICKS),
            Arrays.asList("How long (in ticks) a dodge grants full damage immunity for.", "Default: " + DEFAULT_DODGE_INVULNERABILITY_TICKS)
        );
        // Registered last; the provider now holds one entry for each key constant, and the same
        // set of keys is written back in saveConfigs.
        provider.addKeyValuePair(
            new Pair<>(KEY_DODGE_COOLDOWN_TICKS, DEFAULT_DODGE_COOLDOWN_TICKS),
            Arrays.asList("Minimum ticks between dodges, independent of stamina.", "Default: " + DEFAULT_DODGE_COOLDOWN_TICKS)
        );

        // Builds the store named comboconfig from the filled provider. request() hands back the
        // instance kept in the static field, which both assignConfigs and saveConfigs use.
        config = SimpleConfig.of("comboconfig").provider(provider).request();

        // Must follow the assignment above, since assignConfigs dereferences config.
        assignConfigs();
    }

    /**
     * Each read passes the same DEFAULT_ constant that was registered for that key, so the
     * fallback agrees with the provider's default. The default also has the same type as the field
     * it fills. A setting missing from this list would keep its field at the compile-time default.
     */
    private static void assignConfigs() {
        minAttackStrength = config.getOrDefault(KEY_MIN_ATTACK_STRENGTH, DEFAULT_MIN_ATTACK_STRENGTH);
        timeoutSlackTicks = config.getOrDefault(KEY_TIMEOUT_SLACK_TICKS, DEFAULT_TIMEOUT_SLACK_TICKS);
        finisherDamageMultiplier = config.getOrDefault(KEY_FINISHER_DAMAGE_MULTIPLIER, DEFAULT_FINISHER_DAMAGE_MULTIPLIER);
        finisherExtraKnockback = config.getOrDefault(KEY_FINISHER_EXTRA_KNOCKBACK, DEFAULT_FINISHER_EXTRA_KNOCKBACK);
        axeKnockbackMultiplier = config.getOrDefault(KEY_AXE_KNOCKBACK_MULTIPLIER, DEFAULT_AXE_KNOCKBACK_MULTIPLIER);
        maceKnockbackMultiplier = config.getOrDefault(KEY_MACE_KNOCKBACK_MULTIPLIER, DEFAULT_MACE_KNOCKBACK_MULTIPLIER);
        // Booleans go through the same getOrDefault call as the numbers; the boolean default
        // selects the type assigned here.
        damagePopupEnabled = config.getOrDefault(KEY_DAMAGE_POPUP_ENABLED, DEFAULT_DAMAGE_POPUP_ENABLED);
        staggerDurationTicks = config.getOrDefault(KEY_STAGGER_DURATION_TICKS, DEFAULT_STAGGER_DURATION_TICKS);
        staggerSlownessAmplifier = config.getOrDefault(KEY_STAGGER_SLOWNESS_AMPLIFIER, DEFAULT_STAGGER_SLOWNESS_AMPLIFIER);
        staggerWeaknessAmplifier = config.getOrDefault(KEY_STAGGER_WEAKNESS_AMPLIFIER, DEFAULT_STAGGER_WEAKNESS_AMPLIFIER);
        staggerVisualEnabled = config.getOrDefault(KEY_STAGGER_VISUAL_ENABLED, DEFAULT_STAGGER_VISUAL_ENABLED);
        swordBleedDurationTicks = config.getOrDefault(KEY_SWORD_BLEED_DURATION_TICKS, DEFAULT_SWORD_BLEED_DURATION_TICKS);
        swordBleedAmplifier = config.getOrDefault(KEY_SWORD_BLEED_AMPLIFIER, DEFAULT_SWORD_BLEED_AMPLIFIER);
        maceAoeRadius = config.getOrDefault(KEY_MACE_AOE_RADIUS, DEFAULT_MACE_AOE_RADIUS);
        maceAoeDamage = config.getOrDefault(KEY_MACE_AOE_DAMAGE, DEFAULT_MACE_AOE_DAMAGE);
        parryWindowTicks = config.getOrDefault(KEY_PARRY_WINDOW_TICKS, DEFAULT_PARRY_WINDOW_TICKS);
        parryKnockback = config.getOrDefault(KEY_PARRY_KNOCKBACK, DEFAULT_PARRY_KNOCKBACK);
        parryFinisherWindowTicks = config.getOrDefault(KEY_PARRY_FINISHER_WINDOW_TICKS, DEFAULT_PARRY_FINISHER_WINDOW_TICKS);
        shieldBlockDelayMultiplier = config.getOrDefault(KEY_SHIELD_BLOCK_DELAY_MULTIPLIER, DEFAULT_SHIELD_BLOCK_DELAY_MULTIPLIER);
        backstabDamageMultiplier = config.getOrDefault(KEY_BACKSTAB_DAMAGE_MULTIPLIER, DEFAULT_BACKSTAB_DAMAGE_MULTIPLIER);
        // The cone is read with an int default into an int field, matching its int registration.
        backstabConeDegrees = config.getOrDefault(KEY_BACKSTAB_CONE_DEGREES, DEFAULT_BACKSTAB_CONE_DEGREES);
        backstabVignetteEnabled = config.getOrDefault(KEY_BACKSTAB_VIGNETTE_ENABLED, DEFAULT_BACKSTAB_VIGNETTE_ENABLED);
        sneakVisibilityMultiplier = config.getOrDefault(KEY_SNEAK_VISIBILITY_MULTIPLIER, DEFAULT_SNEAK_VISIBILITY_MULTIPLIER);
        takedownRange = config.getOrDefault(KEY_TAKEDOWN_RANGE, DEFAULT_TAKEDOWN_RANGE);
        takedownDamageMultiplier = config.getOrDefault(KEY_TAKEDOWN_DAMAGE_MULTIPLIER, DEFAULT_TAKEDOWN_DAMAGE_MULTIPLIER);
        fullSneakModeEnabled = config.getOrDefault(KEY_FULL_SNEAK_MODE_ENABLED, DEFAULT_FULL_SNEAK_MODE_ENABLED);
        fullSneakOmniVisibilityMultiplier = config.getOrDefault(KEY_FULL_SNEAK_OMNI_VISIBILITY_MULTIPLIER, DEFAULT_FULL_SNEAK_OMNI_VISIBILITY_MULTIPLIER);
        // staminaMax is read like any other value; nothing here checks it against the dodge cost
        // or spikes, so a maximum below 30 would make every dodge fail at the default cost.
        staminaMax = config.getOrDefault(KEY_STAMINA_MAX, DEFAULT_STAMINA_MAX);
        staminaRegenPerTick = config.getOrDefault(KEY_STAMINA_REGEN_PER_TICK, DEFAULT_STAMINA_REGEN_PER_TICK);
        staminaRegenDelayTicks = config.getOrDefault(KEY_STAMINA_REGEN_DELAY_TICKS, DEFAULT_STAMINA_REGEN_DELAY_TICKS);
        staminaSprintDrainPerTick = config.getOrDefault(KEY_STAMINA_SPRINT_DRAIN_PER_TICK, DEFAULT_STAMINA_SPRINT_DRAIN_PER_TICK);
        staminaBlockDrainPerTick = config.getOrDefault(KEY_STAMINA_BLOCK_DRAIN_PER_TICK, DEFAULT_STAMINA_BLOCK_DRAIN_PER_TICK);
        staminaFullSneakDrainPerTick = config.getOrDefault(KEY_STAMINA_FULL_SNEAK_DRAIN_PER_TICK, DEFAULT_STAMINA_FULL_SNEAK_DRAIN_PER_TICK);
        staminaDodgeCost = config.getOrDefault(KEY_STAMINA_DODGE_COST, DEFAULT_STAMINA_DODGE_COST);
        staminaParrySpike = config.getOrDefault(KEY_STAMINA_PARRY_SPIKE, DEFAULT_STAMINA_PARRY_SPIKE);
        staminaFinisherSpike = config.getOrDefault(KEY_STAMINA_FINISHER_SPIKE, DEFAULT_STAMINA_FINISHER_SPIKE);
        staminaTakedownSpike = config.getOrDefault(KEY_STAMINA_TAKEDOWN_SPIKE, DEFAULT_STAMINA_TAKEDOWN_SPIKE);
        dodgeStrength = config.getOrDefault(KEY_DODGE_STRENGTH, DEFAULT_DODGE_STRENGTH);
        dodgeInvulnerabilityTicks = config.getOrDefault(KEY_DODGE_INVULNERABILITY_TICKS, DEFAULT_DODGE_INVULNERABILITY_TICKS);
        dodgeCooldownTicks = config.getOrDefault(KEY_DODGE_COOLDOWN_TICKS, DEFAULT_DODGE_COOLDOWN_TICKS);

        // Logged once, after every field has been assigned.
        LOGGER.info("Combo configuration loaded.");
    }

    /**
     * Must run after registerConfigs, since it uses both config and provider. It copies each
     * effective field into the store under its key, with no range checks or clamping, so whatever
     * other code stored in a field is written unchanged.
     */
    public static void saveConfigs() {
        config.set(KEY_MIN_ATTACK_STRENGTH, minAttackStrength);
        config.set(KEY_TIMEOUT_SLACK_TICKS, timeoutSlackTicks);
        config.set(KEY_FINISHER_DAMAGE_MULTIPLIER, finisherDamageMultiplier);
        config.set(KEY_FINISHER_EXTRA_KNOCKBACK, finisherExtraKnockback);
        config.set(KEY_AXE_KNOCKBACK_MULTIPLIER, axeKnockbackMultiplier);
        config.set(KEY_MACE_KNOCKBACK_MULTIPLIER, maceKnockbackMultiplier);
        config.set(KEY_DAMAGE_POPUP_ENABLED, damagePopupEnabled);
        config.set(KEY_STAGGER_DURATION_TICKS, staggerDurationTicks);
        config.set(KEY_STAGGER_SLOWNESS_AMPLIFIER, staggerSlownessAmplifier);
        config.set(KEY_STAGGER_WEAKNESS_AMPLIFIER, staggerWeaknessAmplifier);
        config.set(KEY_STAGGER_VISUAL_ENABLED, staggerVisualEnabled);
        config.set(KEY_SWORD_BLEED_DURATION_TICKS, swordBleedDurationTicks);
        config.set(KEY_SWORD_BLEED_AMPLIFIER, swordBleedAmplifier);
        config.set(KEY_MACE_AOE_RADIUS, maceAoeRadius);
        config.set(KEY_MACE_AOE_DAMAGE, maceAoeDamage);
        // Each set mirrors one line of assignConfigs, so a value saved here comes back into the
        // same field on the next load.
        config.set(KEY_PARRY_WINDOW_TICKS, parryWindowTicks);
        config.set(KEY_PARRY_KNOCKBACK, parryKnockback);
        config.set(KEY_PARRY_FINISHER_WINDOW_TICKS, parryFinisherWindowTicks);
        config.set(KEY_SHIELD_BLOCK_DELAY_MULTIPLIER, shieldBlockDelayMultiplier);
        config.set(KEY_BACKSTAB_DAMAGE_MULTIPLIER, backstabDamageMultiplier);
        config.set(KEY_BACKSTAB_CONE_DEGREES, backstabConeDegrees);
        config.set(KEY_BACKSTAB_VIGNETTE_ENABLED, backstabVignetteEnabled);
        config.set(KEY_SNEAK_VISIBILITY_MULTIPLIER, sneakVisibilityMultiplier);
        config.set(KEY_TAKEDOWN_RANGE, takedownRange);
        config.set(KEY_TAKEDOWN_DAMAGE_MULTIPLIER, takedownDamageMultiplier);
        config.set(KEY_FULL_SNEAK_MODE_ENABLED, fullSneakModeEnabled);
        config.set(KEY_FULL_SNEAK_OMNI_VISIBILITY_MULTIPLIER, fullSneakOmniVisibilityMultiplier);
        config.set(KEY_STAMINA_MAX, staminaMax);
        config.set(KEY_STAMINA_REGEN_PER_TICK, staminaRegenPerTick);
        config.set(KEY_STAMINA_REGEN_DELAY_TICKS, staminaRegenDelayTicks);
        config.set(KEY_STAMINA_SPRINT_DRAIN_PER_TICK, staminaSprintDrainPerTick);
        config.set(KEY_STAMINA_BLOCK_DRAIN_PER_TICK, staminaBlockDrainPerTick);
        config.set(KEY_STAMINA_FULL_SNEAK_DRAIN_PER_TICK, staminaFullSneakDrainPerTick);
        config.set(KEY_STAMINA_DODGE_COST, staminaDodgeCost);
        config.set(KEY_STAMINA_PARRY_SPIKE, staminaParrySpike);
        config.set(KEY_STAMINA_FINISHER_SPIKE, staminaFinisherSpike);
        config.set(KEY_STAMINA_TAKEDOWN_SPIKE, staminaTakedownSpike);
        config.set(KEY_DODGE_STRENGTH, dodgeStrength);
        config.set(KEY_DODGE_INVULNERABILITY_TICKS, dodgeInvulnerabilityTicks);
        config.set(KEY_DODGE_COOLDOWN_TICKS, dodgeCooldownTicks);

        // Persists using the provider's key list converted to a String array; toArray(new
        // String[0]) lets the collection size the array itself. The writes above happen first so
        // the save sees the current field values.
        config.save(provider.keys().toArray(new String[0]));

        // Logged after save returns; there is no error handling here, so an exception from save
        // propagates to the caller and skips this message.
        LOGGER.info("Combo configuration saved.");
    }
}
