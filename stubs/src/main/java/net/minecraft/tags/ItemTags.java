// Stand-in for Minecraft's ItemTags: the weapon tags.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

public final class ItemTags {
    public static final Identifier SWORDS = Identifier.withDefaultNamespace("swords");
    public static final Identifier AXES = Identifier.withDefaultNamespace("axes");

    private ItemTags() {
    }
}
