package net.vg.combo.mixin;

import com.mojang.logging.LogUtils;

import dev.architectury.networking.NetworkManager;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.villager.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.vg.combo.combat.ComboCombat;
import net.vg.combo.combat.ComboStamina;
import net.vg.combo.config.ComboConfig;
import net.vg.combo.network.ComboDamagePopupPayload;
import net.vg.combo.network.ComboSyncPayload;
import net.vg.combo.stats.ComboStats;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Hooks into {@code Player.attack} to manage the combo counter.
 *
 * <p>The attack-strength scale vanilla computes for the hit is captured, then the
 * {@code hurtOrSimulate} call is wrapped so the damage is scaled by the combo multiplier
 * (and the takedown multiplier, if eligible) and the combo state is confirmed from the result.
 * On the client the hit goes through unchanged.
 */
@Mixin(Player.class)
public abstract class PlayerAttackMixin {

    private static final Logger COMBO_LOGGER = LogUtils.getLogger();

    @Unique
    private float combo$capturedAttackStrength;

    /**
     * Capture the per-hit attack-strength value from {@code Player.attack}'s own call to
     * {@code getAttackStrengthScale}, returning it unchanged.
     */
    @Redirect(
            method = "attack",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/player/Player;getAttackStrengthScale(F)F"))
    private float combo$captureAttackStrength(Player instance, float adjustTicks) {
        float scale = instance.getAttackStrengthScale(adjustTicks);
        this.combo$capturedAttackStrength = scale;
        return scale;
    }

    /**
     * Replace the {@code hurtOrSimulate(DamageSource, float)} call inside {@code Player.attack}
     * so it's wrapped with combo logic: damage scaling, stats, damage popup, backstab and
     * takedown feedback, combo sync and finisher feedback. Server only.
     */
    @Redirect(
            method = "attack",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/Entity;hurtOrSimulate(Lnet/minecraft/world/damagesource/DamageSource;F)Z"))
    private boolean combo$redirectAttackDamage(Entity target, DamageSource source, float amount) {
        Player self = (Player) (Object) this;
        if (!(self instanceof ServerPlayer serverPlayer) || !(self.level() instanceof ServerLevel serverLevel)) {
            return target.hurtOrSimulate(source, amount);
        }

        boolean takedown = combo$isTakedownEligible(serverPlayer, target);
        float strengthScale = this.combo$capturedAttackStrength;
        float weaponDelayTicks = serverPlayer.getCurrentItemAttackStrengthDelay();

        ComboCombat.PendingAttack pending = ComboCombat.prepareAttack(
                serverPlayer, target, serverLevel.getGameTime(), strengthScale, weaponDelayTicks);
        float totalMultiplier = pending.damageMultiplier()
                * (takedown ? (float) ComboConfig.takedownDamageMultiplier : 1.0F);

        float healthBefore = target instanceof LivingEntity livingTarget
                ? livingTarget.getHealth() : 0.0F;

        boolean damaged = target.hurtOrSimulate(source, amount * totalMultiplier);

        ComboCombat.ConfirmResult result = ComboCombat.confirmAttack(serverPlayer, pending, damaged);
        COMBO_LOGGER.debug("combo: target={} strength={} weaponDelay={} counts={} damaged={} advanced={} stage={} finisher={} takedown={}",
                target.getName().getString(), strengthScale, weaponDelayTicks,
                pending.countsTowardCombo(), damaged,
                result.advanced(), result.stage(), result.finisher(), takedown);

        if (damaged && target instanceof LivingEntity livingTarget) {
            float dealt = healthBefore - livingTarget.getHealth();
            if (dealt > 0.0F) {
                serverPlayer.awardStat(ComboStats.DAMAGE_DEALT.value(), Math.round(dealt));
                NetworkManager.sendToPlayer(serverPlayer, new ComboDamagePopupPayload(
                        target.getId(), dealt, result.finisher()));
            }

            if (pending.backstab()) {
                ComboCombat.applyBackstabFeedback(serverPlayer, target, serverLevel);
            }

            if (takedown) {
                serverLevel.playSound(null, serverPlayer.getX(), serverPlayer.getY(), serverPlayer.getZ(),
                        SoundEvents.PLAYER_ATTACK_CRIT, SoundSource.PLAYERS,
                        1.0F, 0.7F);
                ComboStamina.drainSpike(serverPlayer,
                        (float) ComboConfig.staminaTakedownSpike);
            }
        }

        if (result.advanced()) {
            serverPlayer.awardStat(ComboStats.HITS_LANDED.value(), 1);
            NetworkManager.sendToPlayer(serverPlayer, new ComboSyncPayload(result.stage(), result.remainingTicks(),
                    result.finisher()));
            if (result.finisher()) {
                serverPlayer.awardStat(ComboStats.FINISHERS_LANDED.value(), 1);
                ComboCombat.applyFinisherFeedback(serverPlayer, target, serverLevel);
            }
        }
        return damaged;
    }

    /**
     * Whether a hit on {@code target} qualifies as a takedown: the player is in full sneak mode,
     * the target is a living monster, iron golem or villager (never the wither or the ender
     * dragon) that isn't targeting this player, and the player is behind it within
     * {@link ComboConfig#takedownRange}.
     */
    @Unique
    private boolean combo$isTakedownEligible(ServerPlayer serverPlayer, Entity target) {
        if (!ComboStamina.isFullSneakActive(serverPlayer)) return false;
        // Bosses are excluded; only monsters, iron golems and villagers qualify.
        if (!(target instanceof Mob mob)) return false;
        if (!mob.isAlive()) return false;
        if (target instanceof WitherBoss) return false;
        if (target instanceof EnderDragon) return false;
        boolean validTarget = mob instanceof Monster
                || mob instanceof IronGolem
                || mob instanceof AbstractVillager;
        if (!validTarget) return false;
        if (mob.getTarget() == serverPlayer) return false;
        return ComboCombat.isBehind(serverPlayer, target)
                && serverPlayer.distanceTo(target) <= ComboConfig.takedownRange;
    }
}
