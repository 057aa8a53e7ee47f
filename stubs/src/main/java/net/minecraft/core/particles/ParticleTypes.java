// Stand-in for Minecraft's ParticleTypes: particle ids.
package net.minecraft.core.particles;

import net.minecraft.resources.Identifier;

public final class ParticleTypes {
    /**
     * An id here; Minecraft's ParticleTypes holds particle type objects.
     */
    public static final Identifier CRIT = Identifier.withDefaultNamespace("crit");

    private ParticleTypes() {
    }
}
