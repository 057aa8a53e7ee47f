// Stand-in for Minecraft's Player: attack strength, the attack itself and stats.
package net.minecraft.world.entity.player;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import stubhost.Log;

public class Player extends LivingEntity {
    private final Map<Identifier, Integer> stats = new LinkedHashMap<>();
    private int attackStrengthTicker;

    public Player(Level level, String name) {
        super(level, name, 1.8F, 20.0F);
    }

    /** Ticks for a full charge: 20 / the held item's attack speed. */
    public float getCurrentItemAttackStrengthDelay() {
        return (float) (20.0 / getMainHandItem().getItem().attackSpeed());
    }

    public float getAttackStrengthScale(float adjustTicks) {
        return Math.max(0.0F, Math.min(1.0F, (attackStrengthTicker + adjustTicks) / getCurrentItemAttackStrengthDelay()));
    }

    /** Deals the held item's damage, scaled by the attack strength, and resets the charge. */
    public void attack(Entity target) {
        float strength = this.getAttackStrengthScale(0.5F);
        float damage = getMainHandItem().getItem().attackDamage() * strength;
        target.hurtOrSimulate(damageSources().playerAttack(this), damage);
        attackStrengthTicker = 0;
    }

    public void awardStat(Identifier stat, int amount) {
        int total = stats.merge(stat, amount, Integer::sum);
        Log.record("stat " + stat + " +" + amount + " = " + total);
    }

    public Map<Identifier, Integer> getStats() {
        return stats;
    }

    @Override
    public void tick() {
        attackStrengthTicker++;
        super.tick();
    }
}
