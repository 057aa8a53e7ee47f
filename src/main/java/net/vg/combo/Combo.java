/*
 * Wires the mod's combat and display logic into Architectury events and networking. init registers
 * config and stats, then five server-to-client receivers that update client-side combo, stamina
 * and effect state, and one client-to-server receiver that turns a dodge request into a
 * server-side dodge. It also adds a per-player server tick that drives parry, stamina and dodge,
 * plus quit and respawn hooks that clear the per-player data of four combat systems. initClient
 * adds the dodge key and a client tick that advances the combo display. Every packet handler
 * defers its body through context.queue.
 */
package net.vg.combo;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.vg.combo.client.ComboClientState;
import net.vg.combo.client.ComboDamagePopups;
import net.vg.combo.client.ComboDodgeClient;
import net.vg.combo.client.ComboStaggerEffects;
import net.vg.combo.client.ComboStaminaClient;
import net.vg.combo.client.ComboVignetteEffects;
import net.vg.combo.combat.ComboCombat;
import net.vg.combo.combat.ComboDodge;
import net.vg.combo.combat.ComboParry;
import net.vg.combo.combat.ComboStamina;
import net.vg.combo.config.ComboConfig;
import net.vg.combo.network.ComboBackstabPayload;
import net.vg.combo.network.ComboDamagePopupPayload;
import net.vg.combo.network.ComboDodgeRequestPayload;
import net.vg.combo.network.ComboStaggerPayload;
import net.vg.combo.network.ComboStaminaPayload;
import net.vg.combo.network.ComboSyncPayload;
import net.vg.combo.stats.ComboStats;

public final class Combo {
    public static final String MOD_ID = "combo";

    /**
     * Only static entry points exist; the private constructor keeps the class from being created.
     */
    private Combo() {
    }

    /**
     * Config and stats are registered first, before any receiver or event that later reads
     * ComboConfig is set up.
     */
    public static void init() {
        ComboConfig.registerConfigs();
        ComboStats.register();
        // context.queue defers the body to the game thread instead of running it on the network
        // thread that decoded the packet, so client state is only touched from the game thread.
        NetworkManager.registerReceiver(NetworkManager.s2c(), ComboSyncPayload.TYPE,
                ComboSyncPayload.STREAM_CODEC,
                (payload, context) -> context.queue(() -> {
                    // When finisher is set, the client replaces remainingTicks with its own flash
                    // length, so the server's remaining time matters only for non-finisher
                    // updates.
                    ComboClientState.update(payload.stage(), payload.remainingTicks(), payload.finisher());
                }));
        NetworkManager.registerReceiver(NetworkManager.s2c(), ComboDamagePopupPayload.TYPE,
                ComboDamagePopupPayload.STREAM_CODEC,
                (payload, context) -> context.queue(() -> {
                    // The flag is read each time a packet is handled, so turning popups off drops
                    // incoming packets at once without unregistering the receiver.
                    if (ComboConfig.damagePopupEnabled) {
                        ComboDamagePopups.enqueue(payload.entityId(), payload.damage(), payload.finisher());
                    }
                }));
        NetworkManager.registerReceiver(NetworkManager.s2c(), ComboStaggerPayload.TYPE,
                ComboStaggerPayload.STREAM_CODEC,
                (payload, context) -> context.queue(() -> {
                    // Read per packet like the popup flag; when off, no stagger effect is
                    // registered on the client.
                    if (ComboConfig.staggerVisualEnabled) {
                        ComboStaggerEffects.register(payload.entityId(), payload.durationTicks());
                    }
                }));
        NetworkManager.registerReceiver(NetworkManager.s2c(), ComboBackstabPayload.TYPE,
                ComboBackstabPayload.STREAM_CODEC,
                (payload, context) -> context.queue(() -> {
                    if (ComboConfig.backstabVignetteEnabled) {
                        ComboVignetteEffects.trigger();
                    }
                }));
        NetworkManager.registerReceiver(NetworkManager.s2c(), ComboStaminaPayload.TYPE,
                ComboStaminaPayload.STREAM_CODEC,
                (payload, context) -> context.queue(() -> {
                    ComboStaminaClient.update(payload.current(), payload.max());
                }));
        // The only client-to-server receiver: the sender comes from the context and must be a
        // ServerPlayer in a ServerLevel, otherwise the request is ignored. The level's game time
        // is the clock handed to the dodge logic.
        NetworkManager.registerReceiver(NetworkManager.c2s(), ComboDodgeRequestPayload.TYPE,
                ComboDodgeRequestPayload.STREAM_CODEC,
                (payload, context) -> context.queue(() -> {
                    Player player = context.getPlayer();
                    if (player instanceof ServerPlayer serverPlayer
                            && serverPlayer.level() instanceof ServerLevel serverLevel) {
                        ComboDodge.attemptDodge(serverPlayer, serverLevel, serverLevel.getGameTime());
                    }
                }));
        // Runs after each player's tick; client-side player instances fail the ServerPlayer check,
        // so only server players are processed. Game time is read once, so parry, stamina and
        // dodge all see the same tick value.
        TickEvent.PLAYER_POST.register(player -> {
            if (player instanceof ServerPlayer serverPlayer) {
                long gameTime = serverPlayer.level().getGameTime();
                ComboParry.trackBlockState(serverPlayer, gameTime);
                ComboStamina.tick(serverPlayer, gameTime);
                ComboDodge.tick(serverPlayer, gameTime);
            }
        });
        // Each system's clear is registered as its own listener and handed the leaving player.
        PlayerEvent.PLAYER_QUIT.register(ComboCombat::clear);
        PlayerEvent.PLAYER_QUIT.register(ComboParry::clear);
        PlayerEvent.PLAYER_QUIT.register(ComboStamina::clear);
        PlayerEvent.PLAYER_QUIT.register(ComboDodge::clear);
        // The same four clears run on the respawned player; conqueredEnd and removalReason are
        // ignored, so every respawn, including leaving the End, resets combo, parry, stamina and
        // dodge state.
        PlayerEvent.PLAYER_RESPAWN.register((newPlayer, conqueredEnd, removalReason) -> {
            ComboCombat.clear(newPlayer);
            ComboParry.clear(newPlayer);
            ComboStamina.clear(newPlayer);
            ComboDodge.clear(newPlayer);
        });
    }

    /**
     * Client-only setup: the dodge key mapping is registered, and after each client tick the combo
     * display counts down before ComboDodgeClient.tick runs.
     */
    public static void initClient() {
        KeyMappingRegistry.register(ComboDodgeClient.KEY_BINDING);
        ClientTickEvent.CLIENT_POST.register(client -> {
            ComboClientState.tick();
            ComboDodgeClient.tick();
        });
    }
}
