package net.vg.combo.combat;

import dev.architectury.networking.NetworkManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.vg.combo.config.ComboConfig;
import net.vg.combo.network.ComboStaminaPayload;

/**
 * Shared stamina system — the single resource drained by sprinting, blocking and full sneak
 * mode.
 *
 * <p>Every tick each active state applies its per-tick drain; when nothing drained, regeneration
 * kicks in once {@link ComboConfig#staminaRegenDelayTicks} have elapsed since the last drain.
 * The client gets the current value via {@link ComboStaminaPayload}.
 *
 * <h3>Full sneak mode</h3>
 * While the player is sneaking, full sneak mode is enabled and stamina is left:
 * <ul>
 *   <li>Visibility — lookers the player is behind get a visibility of 0; from any other
 *       direction it is multiplied by {@link ComboConfig#fullSneakOmniVisibilityMultiplier}
 *       (see {@link net.vg.combo.mixin.StealthVisibilityMixin}).</li>
 *   <li>Attacks — a hit from behind within {@link ComboConfig#takedownRange} on an eligible mob
 *       that isn't targeting the player counts as a takedown, multiplied by
 *       {@link ComboConfig#takedownDamageMultiplier}, with a fixed stamina spike via
 *       {@link #drainSpike}.</li>
 * </ul>
 * Once stamina runs out these effects stop until regen refills the bar past zero.
 */
public final class ComboStamina {

    private ComboStamina() {}

    private static final Map<UUID, Float> CURRENT = new HashMap<>();
    private static final Map<UUID, Long> LAST_DRAIN_TICK = new HashMap<>();

    /** Called every server tick for each player. */
    public static void tick(ServerPlayer player, long gameTime) {
        UUID id = player.getUUID();
        float current = CURRENT.getOrDefault(id, (float) ComboConfig.staminaMax);

        boolean drained = false;

        if (player.isSprinting()) {
            if (current <= 0) {
                // Out of stamina — the sprint can't be sustained.
                player.setSprinting(false);
            } else {
                current = Math.max(0, current - (float) ComboConfig.staminaSprintDrainPerTick);
                drained = true;
            }
        }

        if (player.isBlocking()) {
            // Out of stamina — lower the shield.
            if (current <= 0) {
                player.stopUsingItem();
            } else {
                current = Math.max(0, current - (float) ComboConfig.staminaBlockDrainPerTick);
                drained = true;
            }
        }

        if (ComboConfig.fullSneakModeEnabled && player.isDiscrete() && current > 0) {
            current = Math.max(0, current - (float) ComboConfig.staminaFullSneakDrainPerTick);
            drained = true;
        }

        if (drained) {
            LAST_DRAIN_TICK.put(id, gameTime);
        } else {
            long lastDrain = LAST_DRAIN_TICK.getOrDefault(id, gameTime);
            if (gameTime - lastDrain >= ComboConfig.staminaRegenDelayTicks) {
                current = Math.min((float) ComboConfig.staminaMax, current + (float) ComboConfig.staminaRegenPerTick);
            }
        }

        Float previous = CURRENT.put(id, current);
        if (previous == null || Math.abs(previous - current) > 0.001F) {
            NetworkManager.sendToPlayer(player, new ComboStaminaPayload(current, (float) ComboConfig.staminaMax));
        }
    }

    /**
     * Whether the full stealth state (sneaking with stamina remaining) is currently active —
     * unlike {@link Player#isDiscrete()} alone, this also takes stamina into account.
     */
    public static boolean isFullSneakActive(Player player) {
        return ComboConfig.fullSneakModeEnabled && player.isDiscrete() && hasStamina(player);
    }

    /** True if the player has any stamina left at all. */
    public static boolean hasStamina(Player player) {
        return CURRENT.getOrDefault(player.getUUID(), (float) ComboConfig.staminaMax) > 0;
    }

    /**
     * Spends {@code amount} stamina up front if the player has at least that much right now.
     * Unlike {@link #drainSpike}, this refuses outright when there isn't enough to cover the
     * full cost.
     *
     * @return {@code true} if the stamina was spent and the action should go ahead.
     */
    public static boolean consume(ServerPlayer player, float amount) {
        UUID id = player.getUUID();
        float current = CURRENT.getOrDefault(id, (float) ComboConfig.staminaMax);
        if (current < amount) {
            return false;
        }
        float updated = current - amount;
        CURRENT.put(id, updated);
        LAST_DRAIN_TICK.put(id, player.level().getGameTime());
        NetworkManager.sendToPlayer(player, new ComboStaminaPayload(updated, (float) ComboConfig.staminaMax));
        return true;
    }

    /**
     * One-shot stamina cost for a discrete action (parries, takedowns), separate from
     * {@link #tick}'s continuous drain. Clamped at zero rather than refusing outright, unlike
     * {@link #consume}.
     */
    public static void drainSpike(ServerPlayer player, float amount) {
        UUID id = player.getUUID();
        float current = CURRENT.getOrDefault(id, (float) ComboConfig.staminaMax);
        float updated = Math.max(0, current - amount);
        CURRENT.put(id, updated);
        LAST_DRAIN_TICK.put(id, player.level().getGameTime());
        if (Math.abs(current - updated) > 0.001F) {
            NetworkManager.sendToPlayer(player, new ComboStaminaPayload(updated, (float) ComboConfig.staminaMax));
        }
    }

    /** Drops the tracked stamina state for this player. */
    public static void clear(Player player) {
        UUID id = player.getUUID();
        CURRENT.remove(id);
        LAST_DRAIN_TICK.remove(id);
    }
}
