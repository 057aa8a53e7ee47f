// Stand-in for Minecraft's EnderDragon: the ender dragon.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class EnderDragon extends Mob {
    public EnderDragon(Level level) {
        super(level, "EnderDragon", 8.0F, 200.0F);
    }
}
