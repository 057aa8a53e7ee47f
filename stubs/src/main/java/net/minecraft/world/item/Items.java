// Stand-in for Minecraft's Items: the bare hand and the items the console can hold.
package net.minecraft.world.item;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.component.BlocksAttacks;

public final class Items {
    public static final Item AIR = new Item(1.0F, 4.0, null);
    public static final Item IRON_SWORD = new Item(6.0F, 1.6, null, ItemTags.SWORDS);
    public static final Item IRON_AXE = new Item(9.0F, 0.9, null, ItemTags.AXES);
    public static final Item MACE = new MaceItem();
    public static final Item SHIELD = new Item(1.0F, 4.0, new BlocksAttacks(0.25F));

    private Items() {
    }
}
