// Stand-in for Minecraft's ItemStack: one held item.
package net.minecraft.world.item;

import net.minecraft.resources.Identifier;

public record ItemStack(Item getItem) {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);

    public boolean isEmpty() {
        // Only the item decides emptiness here, whereas Minecraft's ItemStack is also empty at a
        // count of zero or less.
        return getItem == Items.AIR;
    }

    public boolean is(Identifier tag) {
        return getItem.is(tag);
    }
}
