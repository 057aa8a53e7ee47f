// Stand-in for Minecraft's Monster: a hostile mob (a zombie here).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Monster extends Mob {
    public Monster(Level level) {
        this(level, "Monster", 1.95F, 20.0F);
    }

    protected Monster(Level level, String name, float bbHeight, float health) {
        super(level, name, bbHeight, health);
    }
}
