// Stand-in for Architectury's TickEvent: after each player's tick.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;

import java.util.function.Consumer;

import net.minecraft.world.entity.player.Player;

public final class TickEvent {
    public static final Event<Consumer<Player>> PLAYER_POST = new Event<>();

    private TickEvent() {
    }
}
