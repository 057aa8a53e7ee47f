// Stand-in for Architectury's PlayerEvent: a player quitting or respawning.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;

import java.util.function.Consumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class PlayerEvent {
    /**
     * Quit listeners are plain Consumers here, where Architectury uses its own PlayerQuit
     * interface.
     */
    public static final Event<Consumer<ServerPlayer>> PLAYER_QUIT = new Event<>();
    public static final Event<PlayerRespawn> PLAYER_RESPAWN = new Event<>();

    private PlayerEvent() {
    }

    public interface PlayerRespawn {
        void respawn(ServerPlayer newPlayer, boolean conqueredEnd, Entity.RemovalReason removalReason);
    }
}
