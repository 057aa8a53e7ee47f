// Stand-in for Architectury's RegistrySupplier: a registered entry, looked up by its id.
package dev.architectury.registry.registries;

import java.util.Objects;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;

public record RegistrySupplier<T>(Registry<T> registry, Identifier id) {
    public T value() {
        return Objects.requireNonNull(registry.getValue(id), () -> id + " is not registered");
    }
}
