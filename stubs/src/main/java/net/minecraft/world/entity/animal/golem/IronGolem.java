// Stand-in for Minecraft's IronGolem: the iron golem.
package net.minecraft.world.entity.animal.golem;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class IronGolem extends Mob {
    public IronGolem(Level level) {
        super(level, "IronGolem", 2.7F, 100.0F);
    }
}
