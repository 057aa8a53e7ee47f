/*
 * Handles dodges on the server. attemptDodge checks a per-player cooldown, then pays stamina,
 * pushes the player and makes the player invulnerable until a future tick. The push follows the
 * movement input, or goes backward from the facing direction when there is no input. tick must run
 * for each player every server tick to end that invulnerability. clear drops both records and
 * lifts any invulnerability still active.
 */
package net.vg.combo.combat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.vg.combo.config.ComboConfig;

public final class ComboDodge {

    private static final Map<UUID, Long> LAST_DODGE_TICK = new HashMap<>();
    private static final Map<UUID, Long> INVULNERABLE_UNTIL_TICK = new HashMap<>();

    private ComboDodge() {
    }

    public static boolean attemptDodge(ServerPlayer player, ServerLevel level, long gameTime) {
        Long lastDodge = LAST_DODGE_TICK.get(player.getUUID());
        // The cooldown is checked before stamina, so a dodge refused on cooldown costs nothing.
        // With the last dodge at tick 100 and a cooldown of 20, tick 119 is refused and tick 120
        // is allowed.
        if (lastDodge != null && gameTime - lastDodge < ComboConfig.dodgeCooldownTicks) {
            return false;
        }
        if (!ComboStamina.consume(player, (float) ComboConfig.staminaDodgeCost)) {
            return false;
        }
        // The cooldown starts only once the stamina has been paid.
        LAST_DODGE_TICK.put(player.getUUID(), gameTime);

        Vec3 moveIntent = player.getLastClientMoveIntent();
        Vec3 direction;
        if (moveIntent.lengthSqr() > 1.0E-4) {
            direction = moveIntent.normalize();
        } else {
            Vec3 look = player.getLookAngle();
            Vec3 horizontalLook = new Vec3(look.x, 0.0, look.z);
            // With no movement input the dodge goes backward from the look direction; looking
            // straight up or down falls back to +Z.
            direction = horizontalLook.lengthSqr() > 1.0E-4
                    ? horizontalLook.normalize().scale(-1.0)
                    : new Vec3(0.0, 0.0, 1.0);
        }

        player.push(direction.x * ComboConfig.dodgeStrength, 0.1, direction.z * ComboConfig.dodgeStrength);
        // Player movement is simulated by the client, so the server sends the new velocity
        // explicitly.
        player.connection.send(new ClientboundSetEntityMotionPacket(player));

        player.setInvulnerable(true);
        INVULNERABLE_UNTIL_TICK.put(player.getUUID(), gameTime + ComboConfig.dodgeInvulnerabilityTicks);

        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 1.0F, 1.5F);
        return true;
    }

    public static void tick(ServerPlayer player, long gameTime) {
        Long until = INVULNERABLE_UNTIL_TICK.get(player.getUUID());
        // Because the check is >=, the flag is cleared on the first tick at or after the stored
        // tick.
        if (until != null && gameTime >= until) {
            player.setInvulnerable(false);
            INVULNERABLE_UNTIL_TICK.remove(player.getUUID());
        }
    }

    public static void clear(Player player) {
        UUID id = player.getUUID();
        LAST_DODGE_TICK.remove(id);
        // The flag is reset only if a window was still pending; the cast is needed because clear
        // accepts any Player.
        if (INVULNERABLE_UNTIL_TICK.remove(id) != null && player instanceof ServerPlayer serverPlayer) {
            serverPlayer.setInvulnerable(false);
        }
    }
}
