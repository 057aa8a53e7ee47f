/*
 * Redirects the one block-delay read inside LivingEntity.getItemBlockingWith, so a raised shield
 * counts as blocking after the configured fraction of its usual windup; other reads of
 * blockDelayTicks are untouched.
 */
package net.vg.combo.mixin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.BlocksAttacks;
import net.vg.combo.config.ComboConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Scales vanilla's shield-raise windup by {@link ComboConfig#shieldBlockDelayMultiplier}, in whole
 * ticks: 1.0 keeps vanilla's delay, 0.0 blocks at once.
 */
@Mixin(LivingEntity.class)
public abstract class ShieldBlockDelayMixin {

    @Redirect(
            method = "getItemBlockingWith",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/item/component/BlocksAttacks;blockDelayTicks()I"))
    private int combo$scaleBlockDelay(BlocksAttacks blocksAttacks) {
        // Math.round returns a long and rounds halves up: a 5-tick delay at multiplier 0.5 gives
        // 2.5, then 3 ticks.
        return (int) Math.round(blocksAttacks.blockDelayTicks() * ComboConfig.shieldBlockDelayMultiplier);
    }
}
