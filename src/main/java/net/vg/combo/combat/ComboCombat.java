/*
 * Runs the server-side combo logic. Per-player state tracks the hit stage toward a three-hit
 * finisher, a timeout gap derived from weapon delay, and a finisher window armed by a parry.
 * Callers run prepareAttack before damage to get a multiplier and a stage, then confirmAttack with
 * whether damage landed to commit the state. Because of this split, misses and weak swings never
 * advance the combo. Separate methods apply finisher and backstab feedback: knockback, sound,
 * particles, stagger effects, weapon-specific extras and client payloads.
 */
package net.vg.combo.combat;

import dev.architectury.networking.NetworkManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.vg.combo.config.ComboConfig;
import net.vg.combo.network.ComboBackstabPayload;
import net.vg.combo.network.ComboDamagePopupPayload;
import net.vg.combo.network.ComboStaggerPayload;

public final class ComboCombat {

    public static final int COMBO_LENGTH = 3;
    private static final double STAGGER_VISUAL_RADIUS = 24.0;

    /**
     * Per-player combo state keyed by UUID. prepareAttack, confirmAttack and armParryFinisher
     * create entries on demand; only clear removes them.
     */
    private static final Map<UUID, ComboState> STATES = new HashMap<>();

    private ComboCombat() {
    }

    public static PendingAttack prepareAttack(ServerPlayer player, Entity target, long gameTime, float attackStrength, float weaponDelayTicks) {
        ComboState state = STATES.computeIfAbsent(player.getUUID(), id -> new ComboState());

        // For example, a weapon delay of 12.5 ticks rounds to 13; with a slack of 5 the allowed
        // gap between hits is 18 ticks.
        int allowedGapTicks = Math.round(weaponDelayTicks) + ComboConfig.timeoutSlackTicks;

        int activeStage = state.stage;
        // An expired combo is reset only in this local copy. The stored stage stays until
        // confirmAttack overwrites it.
        if (activeStage > 0 && gameTime - state.lastConfirmedTick > allowedGapTicks) {
            activeStage = 0;
        }

        // Weak swings return before the parry check, so they neither count nor use up an armed
        // parry finisher.
        if (attackStrength < ComboConfig.minAttackStrength) {
            return new PendingAttack(false, false, 1.0F, activeStage, gameTime, allowedGapTicks, false);
        }

        boolean backstab = isBackstab(player, target);
        float backstabFactor = backstab ? (float) ComboConfig.backstabDamageMultiplier : 1.0F;

        // A zero expiry means unarmed. While armed, the hit becomes a finisher at full stage
        // whatever the current stage is, and the window is inclusive of its last tick.
        boolean parryArmed = state.parryFinisherExpiresTick > 0L && gameTime <= state.parryFinisherExpiresTick;
        if (parryArmed) {
            return new PendingAttack(true, true, (float) ComboConfig.finisherDamageMultiplier * backstabFactor,
                    COMBO_LENGTH, gameTime, allowedGapTicks, backstab);
        }

        int prospectiveStage = activeStage + 1;
        // From stage 2 the next hit is stage 3 and a finisher. With a finisher multiplier of 1.5
        // and a backstab multiplier of 2, the damage multiplier is 3.0.
        boolean finisher = prospectiveStage >= COMBO_LENGTH;
        float multiplier = (finisher ? (float) ComboConfig.finisherDamageMultiplier : 1.0F) * backstabFactor;

        return new PendingAttack(true, finisher, multiplier, prospectiveStage, gameTime, allowedGapTicks, backstab);
    }

    private static boolean isBackstab(ServerPlayer player, Entity target) {
        return player.isCrouching() && target instanceof LivingEntity && isBehind(player, target);
    }

    /**
     * Compares the horizontal unit vector from facer to mover with facer's horizontal look
     * direction. For a 90 degree cone the threshold is cos(135°) ≈ -0.707, so mover must be within
     * 45 degrees of directly behind. It returns false when the two are at almost the same spot or
     * facer looks nearly straight up or down.
     */
    public static boolean isBehind(Entity mover, Entity facer) {
        double dx = mover.getX() - facer.getX();
        double dz = mover.getZ() - facer.getZ();
        double lengthSq = dx * dx + dz * dz;
        if (lengthSq < 1.0E-4) {
            return false;
        }
        double length = Math.sqrt(lengthSq);
        double towardMoverX = dx / length;
        double towardMoverZ = dz / length;

        Vec3 facing = facer.getLookAngle();
        double facingLengthSq = facing.x * facing.x + facing.z * facing.z;
        if (facingLengthSq < 1.0E-4) {
            return false;
        }
        double facingLength = Math.sqrt(facingLengthSq);
        double facingX = facing.x / facingLength;
        double facingZ = facing.z / facingLength;

        double dot = towardMoverX * facingX + towardMoverZ * facingZ;
        double thresholdDot = Math.cos(Math.toRadians(180.0 - ComboConfig.backstabConeDegrees / 2.0));
        return dot <= thresholdDot;
    }

    public static ConfirmResult confirmAttack(ServerPlayer player, PendingAttack pending, boolean didDamage) {
        if (!didDamage || !pending.countsTowardCombo()) {
            return ConfirmResult.NONE;
        }
        ComboState state = STATES.computeIfAbsent(player.getUUID(), id -> new ComboState());
        // The combo gap is measured from the tick stored at prepare time for the last hit that
        // landed.
        state.lastConfirmedTick = pending.gameTime();
        if (pending.finisher()) {
            // A finisher restarts the combo and uses up any armed parry window; with nothing left
            // to chain, remainingTicks is 0.
            state.stage = 0;
            state.parryFinisherExpiresTick = 0L;
            return new ConfirmResult(true, true, COMBO_LENGTH, 0);
        }
        state.stage = pending.prospectiveStage();
        // The full gap is reported as time remaining, since this hit has just landed.
        return new ConfirmResult(true, false, state.stage, pending.allowedGapTicks());
    }

    public static void armParryFinisher(ServerPlayer player, long gameTime) {
        ComboState state = STATES.computeIfAbsent(player.getUUID(), id -> new ComboState());
        // Arming again replaces the previous expiry instead of extending it.
        state.parryFinisherExpiresTick = gameTime + ComboConfig.parryFinisherWindowTicks;
    }

    public static void applyFinisherFeedback(ServerPlayer player, Entity target, ServerLevel level) {
        ComboStamina.drainSpike(player, (float) ComboConfig.staminaFinisherSpike);

        WeaponCategory category = WeaponCategory.resolve(player.getMainHandItem());
        double categoryMultiplier = switch (category) {
            case AXE -> ComboConfig.axeKnockbackMultiplier;
            case MACE -> ComboConfig.maceKnockbackMultiplier;
            default -> 1.0;
        };
        // For example, an extra knockback of 0.8 with an axe multiplier of 1.5 gives 1.2.
        double knockback = ComboConfig.finisherExtraKnockback * categoryMultiplier;

        double dx = player.getX() - target.getX();
        double dz = player.getZ() - target.getZ();
        double lengthSq = dx * dx + dz * dz;
        // The direction points from target to player. LivingEntity.knockback drives the target
        // away from that direction, and non-living targets get the negated vector pushed directly
        // for the same effect. If both stand at almost the same spot, the push is skipped.
        if (lengthSq > 1.0E-4) {
            double length = Math.sqrt(lengthSq);
            double nx = dx / length;
            double nz = dz / length;
            if (target instanceof LivingEntity livingTarget) {
                livingTarget.knockback(knockback, nx, nz);
            } else {
                target.push(-nx * knockback, 0.1, -nz * knockback);
            }
        }

        // A null player means everyone in range hears the sound, including the attacker.
        level.playSound(null, target.getX(), target.getY(), target.getZ(),
                category.finisherSound(), SoundSource.PLAYERS, 1.0F, 1.0F);

        level.sendParticles(ParticleTypes.CRIT,
                target.getX(),
                target.getY() + target.getBbHeight() * 0.5,
                target.getZ(),
                14, 0.3, 0.35, 0.3, 0.05);

        // Stagger, sword bleed (Wither) and the mace splash apply on top of the knockback.
        if (target instanceof LivingEntity livingTarget) {
            applyStagger(livingTarget, level);
            if (category == WeaponCategory.SWORD && ComboConfig.swordBleedDurationTicks > 0) {
                livingTarget.addEffect(new MobEffectInstance(MobEffects.WITHER,
                        ComboConfig.swordBleedDurationTicks, ComboConfig.swordBleedAmplifier));
            }
        }

        if (category == WeaponCategory.MACE) {
            applyMaceSplash(player, target, level);
        }
    }

    public static void applyBackstabFeedback(ServerPlayer player, Entity target, ServerLevel level) {
        level.playSound(null, target.getX(), target.getY(), target.getZ(),
                SoundEvents.PLAYER_ATTACK_CRIT, SoundSource.PLAYERS, 1.0F, 1.6F);
        NetworkManager.sendToPlayer(player, new ComboBackstabPayload());
    }

    public static void applyStagger(LivingEntity target, ServerLevel level) {
        int duration = ComboConfig.staggerDurationTicks;
        if (duration <= 0) {
            return;
        }
        target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, duration, ComboConfig.staggerSlownessAmplifier));
        target.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, duration, ComboConfig.staggerWeaknessAmplifier));
        // Only players within 24 blocks receive the stagger payload; the squared distance is
        // compared with 576.
        NetworkManager.sendToPlayers(
                level.getPlayers(p -> p.distanceToSqr(target) <= STAGGER_VISUAL_RADIUS * STAGGER_VISUAL_RADIUS),
                new ComboStaggerPayload(target.getId(), duration));
    }

    private static void applyMaceSplash(ServerPlayer player, Entity target, ServerLevel level) {
        double radius = ComboConfig.maceAoeRadius;
        if (radius <= 0.0) {
            return;
        }
        float splashDamage = (float) ComboConfig.maceAoeDamage;
        // Splash damage counts as the player's attack.
        DamageSource source = player.damageSources().playerAttack(player);
        AABB area = target.getBoundingBox().inflate(radius);

        // The primary target and the attacker are excluded, so neither is hit twice.
        for (LivingEntity nearby : level.getEntities(EntityTypeTest.forClass(LivingEntity.class), area,
                e -> e != target && e != player && e.isAlive())) {
            // The health difference measures the damage actually taken after armor or immunity; a
            // popup is sent only when it is positive.
            float healthBefore = nearby.getHealth();
            nearby.hurt(source, splashDamage);
            float dealt = healthBefore - nearby.getHealth();
            if (dealt > 0.0F) {
                NetworkManager.sendToPlayer(player,
                        new ComboDamagePopupPayload(nearby.getId(), dealt, false));
            }
        }
    }

    public static void clear(Player player) {
        STATES.remove(player.getUUID());
    }

    /**
     * Carries prepareAttack's decision to confirmAttack; gameTime and allowedGapTicks let confirm
     * commit without recomputing them.
     */
    public record PendingAttack(
            boolean countsTowardCombo,
            boolean finisher,
            float damageMultiplier,
            int prospectiveStage,
            long gameTime,
            int allowedGapTicks,
            boolean backstab) {
    }

    public record ConfirmResult(boolean advanced, boolean finisher, int stage, int remainingTicks) {
        /**
         * Shared result for attacks that did not advance the combo.
         */
        static final ConfirmResult NONE = new ConfirmResult(false, false, 0, 0);
    }
}
