// Stand-in for Minecraft's Mob: a living entity with a target that it can strike.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private LivingEntity target;

    public Mob(Level level, String name, float bbHeight, float health) {
        super(level, name, bbHeight, health);
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public boolean doHurtTarget(Entity victim) {
        return victim.hurtOrSimulate(damageSources().mobAttack(this), 3.0F);
    }
}
