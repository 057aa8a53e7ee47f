package net.vg.combo.combat;

import com.mojang.logging.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.vg.combo.config.ComboConfig;

import org.slf4j.Logger;

/**
 * Shield parry — rewards raising the shield just before a hit lands.
 *
 * <h3>How a parry is detected</h3>
 * {@link #trackBlockState} watches the player's blocking state every tick and records the tick
 * a new blocking streak begins. When the shield absorbs a hit,
 * {@link net.vg.combo.mixin.LivingEntityBlockMixin} calls {@link #onBlockedHit}, which checks
 * how long the current streak has been active against {@link ComboConfig#parryWindowTicks}.
 *
 * <h3>On success</h3>
 * The attacker is knocked back and staggered ({@link ComboCombat#applyStagger}), a parry
 * finisher is armed for the defender ({@link ComboCombat#armParryFinisher}), and a fixed
 * stamina cost ({@link ComboConfig#staminaParrySpike}) is drained.
 */
public final class ComboParry {

    private static final Logger COMBO_LOGGER = LogUtils.getLogger();

    private ComboParry() {}

    /** Game time the current block streak began, per player. */
    private static final Map<UUID, Long> BLOCK_START_TICK = new HashMap<>();
    private static final Map<UUID, Boolean> WAS_BLOCKING = new HashMap<>();

    /**
     * Per-tick block-state tracker — records the start tick whenever the player starts blocking.
     */
    public static void trackBlockState(ServerPlayer player, long gameTime) {
        UUID id = player.getUUID();
        boolean blockingNow = player.isBlocking();
        boolean blockingBefore = WAS_BLOCKING.getOrDefault(id, false);
        if (blockingNow && !blockingBefore) {
            BLOCK_START_TICK.put(id, gameTime);
        }
        WAS_BLOCKING.put(id, blockingNow);
    }

    /** See class doc — only called when the shield is about to absorb a hit. */
    public static void onBlockedHit(ServerPlayer defender, LivingEntity attacker, ServerLevel level) {
        Long blockStart = BLOCK_START_TICK.get(defender.getUUID());
        long now = level.getGameTime();
        if (blockStart == null || now - blockStart > ComboConfig.parryWindowTicks) {
            return;
        }
        COMBO_LOGGER.info("combo-parry: PARRY SUCCESS defender={} attacker={}#{} delta={}",
                defender.getName().getString(), attacker.getClass().getSimpleName(), attacker.getId(), now - blockStart);

        level.playSound(null, defender.getX(), defender.getY(), defender.getZ(),
                SoundEvents.TRIDENT_HIT, SoundSource.PLAYERS, 3.0F, 1.2F);

        // Push the attacker away from the defender, then stagger it.
        double dx = defender.getX() - attacker.getX();
        double dz = defender.getZ() - attacker.getZ();
        double lengthSq = dx * dx + dz * dz;
        if (lengthSq > 1.0E-4) {
            double length = Math.sqrt(lengthSq);
            attacker.knockback(ComboConfig.parryKnockback, dx / length, dz / length);
        }
        ComboCombat.applyStagger(attacker, level);

        // Opens the defender's parry-finisher window.
        ComboCombat.armParryFinisher(defender, now);

        ComboStamina.drainSpike(defender, (float) ComboConfig.staminaParrySpike);
    }

    /** Drops the tracked block state for this player. */
    public static void clear(ServerPlayer player) {
        UUID id = player.getUUID();
        BLOCK_START_TICK.remove(id);
        WAS_BLOCKING.remove(id);
    }
}
