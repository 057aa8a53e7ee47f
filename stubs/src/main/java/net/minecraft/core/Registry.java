// Stand-in for Minecraft's Registry: ids and their registered values.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class Registry<T> {
    private final Map<Identifier, T> entries = new LinkedHashMap<>();

    public void register(Identifier id, T value) {
        // A repeated id replaces the value here; Minecraft's registry rejects a duplicate id.
        entries.put(id, value);
    }

    public T getValue(Identifier id) {
        return entries.get(id);
    }
}
