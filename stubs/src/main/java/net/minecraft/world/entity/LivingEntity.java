// Stand-in for Minecraft's LivingEntity: health, effects, held items, the raised shield,
// knockback and visibility, as vanilla does them.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.BlocksAttacks;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import stubhost.Log;

public class LivingEntity extends Entity {
    private final Map<Identifier, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = new ItemStack(Items.SHIELD);
    private ItemStack useItem = ItemStack.EMPTY;
    private int useItemTicks;

    public LivingEntity(Level level, String name, float bbHeight, float health) {
        super(level, name, bbHeight);
        this.health = health;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    @Override
    public boolean isAlive() {
        return health > 0.0F;
    }

    /** An invulnerable or dead entity takes nothing; a raised, active shield absorbs the hit. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerable() || !isAlive()) {
            return false;
        }
        if (isBlocking()) {
            Log.record("blocked " + this + " absorbs the hit of " + source.getEntity());
            if (source.getEntity() instanceof LivingEntity attacker) {
                attacker.blockedByItem(this);
            }
            return false;
        }
        health = Math.max(0.0F, health - amount);
        Log.record(String.format("damage %s %.2f, health %.2f", this, amount, health));
        return true;
    }

    /** Called on the attacker when the defender's shield absorbed its hit. */
    public void blockedByItem(LivingEntity defender) {
    }

    /** Pushes away from the direction (x, z) points to. */
    public void knockback(double strength, double x, double z) {
        Vec3 push = new Vec3(x, 0.0, z).normalize().scale(strength);
        Vec3 old = getDeltaMovement();
        setDeltaMovement(new Vec3(old.x / 2.0 - push.x, Math.min(0.4, old.y / 2.0 + strength),
                old.z / 2.0 - push.z));
    }

    public boolean addEffect(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        Log.record("effect " + this + " " + effect);
        return true;
    }

    public MobEffectInstance getEffect(Identifier effect) {
        return effects.get(effect);
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public void setMainHandItem(ItemStack stack) {
        mainHand = stack;
    }

    /** Raises the shield held in the off hand. */
    public void startUsingItem() {
        useItem = offHand;
        useItemTicks = 0;
    }

    public void stopUsingItem() {
        useItem = ItemStack.EMPTY;
    }

    public boolean isUsingItem() {
        return !useItem.isEmpty();
    }

    /** The raised shield, once it has been up for its block delay. */
    public ItemStack getItemBlockingWith() {
        BlocksAttacks blocksAttacks = useItem.getItem().blocksAttacks();
        return blocksAttacks != null && useItemTicks >= blocksAttacks.blockDelayTicks() ? useItem : null;
    }

    public boolean isBlocking() {
        return getItemBlockingWith() != null;
    }

    /** 0.8 while sneaking, as vanilla. */
    public double getVisibilityPercent(Entity looker) {
        return isDiscrete() ? 0.8 : 1.0;
    }

    @Override
    public void tick() {
        if (isUsingItem()) {
            useItemTicks++;
        }
        effects.values().removeIf(effect -> !effect.tick());
    }

    public Map<Identifier, MobEffectInstance> getActiveEffects() {
        return effects;
    }
}
