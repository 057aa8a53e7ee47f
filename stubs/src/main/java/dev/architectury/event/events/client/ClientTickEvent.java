// Stand-in for Architectury's ClientTickEvent: after each client tick.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;

public final class ClientTickEvent {
    public static final Event<Consumer<Minecraft>> CLIENT_POST = new Event<>();

    private ClientTickEvent() {
    }
}
