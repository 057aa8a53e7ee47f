// Stand-in for Architectury's LifecycleEvent: the mods' common setup.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;

public final class LifecycleEvent {
    public static final Event<Runnable> SETUP = new Event<>();

    private LifecycleEvent() {
    }
}
