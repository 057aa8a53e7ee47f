// Stand-in for Minecraft's Registries: the custom-stat registry.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;

public final class Registries {
    /**
     * A registry itself here; Minecraft's Registries holds only registry keys.
     */
    public static final Registry<Identifier> CUSTOM_STAT = new Registry<>();

    private Registries() {
    }
}
