package net.vg.combo.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.vg.combo.combat.ComboCombat;
import net.vg.combo.combat.ComboStamina;
import net.vg.combo.config.ComboConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Scales vanilla's visibility result down for sneaking players. In full sneak mode the player
 * is invisible to lookers it is behind and scaled by
 * {@link ComboConfig#fullSneakOmniVisibilityMultiplier} otherwise; in plain sneak only the
 * behind case is scaled, by {@link ComboConfig#sneakVisibilityMultiplier}.
 */
@Mixin(LivingEntity.class)
public abstract class StealthVisibilityMixin {

    @Inject(method = "getVisibilityPercent", at = @At("RETURN"), cancellable = true)
    private void combo$reduceVisibilityWhenSneaking(Entity looker, CallbackInfoReturnable<Double> cir) {
        LivingEntity self = (LivingEntity) (Object) this;

        if (!(self instanceof Player player)) {
            return;
        }
        if (looker == null || !self.isDiscrete()) {
            return;
        }

        boolean behind = ComboCombat.isBehind(self, looker);

        if (ComboStamina.isFullSneakActive(player)) {
            // Behind the looker: not visible at all; from other angles vanilla's value is
            // multiplied by ComboConfig#fullSneakOmniVisibilityMultiplier.
            cir.setReturnValue(behind ? 0.0 : cir.getReturnValue() * ComboConfig.fullSneakOmniVisibilityMultiplier);
            return;
        }

        if (behind) {
            cir.setReturnValue(cir.getReturnValue() * ComboConfig.sneakVisibilityMultiplier);
        }
    }
}
