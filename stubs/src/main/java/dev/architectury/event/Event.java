// Stand-in for Architectury's Event: the listeners registered for one event.
package dev.architectury.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Architectury's Event also has invoker() and unregister(); this one only collects listeners.
 */
public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    public List<T> listeners() {
        return listeners;
    }
}
