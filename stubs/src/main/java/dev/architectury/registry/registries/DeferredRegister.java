// Stand-in for Architectury's DeferredRegister: entries put into their registry on register().
package dev.architectury.registry.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;

public final class DeferredRegister<T> {
    private final String modId;
    private final Registry<T> registry;
    private final Map<Identifier, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(String modId, Registry<T> registry) {
        this.modId = modId;
        this.registry = registry;
    }

    /**
     * Takes the registry itself, where Architectury's create takes the registry's key.
     */
    public static <T> DeferredRegister<T> create(String modId, Registry<T> registry) {
        return new DeferredRegister<>(modId, registry);
    }

    public RegistrySupplier<T> register(String name, Supplier<? extends T> supplier) {
        Identifier id = Identifier.fromNamespaceAndPath(modId, name);
        entries.put(id, supplier);
        return new RegistrySupplier<>(registry, id);
    }

    public void register() {
        entries.forEach((id, supplier) -> registry.register(id, supplier.get()));
    }
}
