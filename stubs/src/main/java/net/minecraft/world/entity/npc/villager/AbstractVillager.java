// Stand-in for Minecraft's AbstractVillager: a villager.
package net.minecraft.world.entity.npc.villager;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Concrete here, while Minecraft's is abstract.
 */
public class AbstractVillager extends Mob {
    public AbstractVillager(Level level) {
        super(level, "AbstractVillager", 1.95F, 20.0F);
    }
}
