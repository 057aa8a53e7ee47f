/*
 * Calls ComboParry.onBlockedHit at the start of LivingEntity.blockedByItem whenever a server-side
 * player is the defender, passing the entity the method runs on as the attacker.
 */
package net.vg.combo.mixin;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.vg.combo.combat.ComboParry;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hooks parry detection into vanilla's shield-block resolution — see {@link ComboParry}.
 * Only runs for server-side players.
 */
@Mixin(LivingEntity.class)
public abstract class LivingEntityBlockMixin {

    @Inject(method = "blockedByItem", at = @At("HEAD"))
    private void combo$onBlockedItem(LivingEntity defender, CallbackInfo ci) {
        // The double cast reaches the LivingEntity instance this mixin is merged into.
        LivingEntity attacker = (LivingEntity) (Object) this;
        // Non-player defenders and client-side levels are skipped.
        if (defender instanceof ServerPlayer player && attacker.level() instanceof ServerLevel serverLevel) {
            ComboParry.onBlockedHit(player, attacker, serverLevel);
        }
    }
}
