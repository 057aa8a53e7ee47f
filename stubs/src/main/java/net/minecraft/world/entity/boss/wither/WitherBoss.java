// Stand-in for Minecraft's WitherBoss: the wither.
package net.minecraft.world.entity.boss.wither;

import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class WitherBoss extends Monster {
    public WitherBoss(Level level) {
        super(level, "WitherBoss", 3.5F, 300.0F);
    }
}
