// Stand-in for Minecraft's MaceItem.
package net.minecraft.world.item;

public class MaceItem extends Item {
    public MaceItem() {
        super(6.0F, 0.6, null);
    }
}
