// Stand-in for Minecraft's Entity: id, position, yaw, motion, sneak and sprint flags,
// invulnerability and the damage entry point.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import stubhost.Log;

public class Entity {
    private static int nextId;

    private final int id = nextId++;
    private final UUID uuid = UUID.randomUUID();
    private final Level level;
    private final String name;
    private final float bbHeight;
    private double x;
    private double z;
    private float yRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean invulnerable;
    private boolean shiftKeyDown;
    private boolean sprinting;

    public Entity(Level level, String name, float bbHeight) {
        this.level = level;
        this.name = name;
        this.bbHeight = bbHeight;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Level level() {
        return level;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        // Fixed at zero here, unlike vanilla's tracked height, so every entity stands on one
        // plane.
        return 0.0;
    }

    public double getZ() {
        return z;
    }

    public float getBbHeight() {
        return bbHeight;
    }

    public void moveTo(double x, double z, float yRot) {
        this.x = x;
        this.z = z;
        this.yRot = yRot;
    }

    /** Yaw 0 looks toward +z, as in vanilla. */
    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot);
        return new Vec3(-Math.sin(yaw), 0.0, Math.cos(yaw));
    }

    public AABB getBoundingBox() {
        // A fixed 0.6-wide box here; vanilla sizes it from the entity type's dimensions.
        return new AABB(x - 0.3, 0.0, z - 0.3, x + 0.3, bbHeight, z + 0.3);
    }

    public double distanceToSqr(Entity other) {
        // Horizontal distance only; vanilla includes the y difference.
        double dx = x - other.x;
        double dz = z - other.z;
        return dx * dx + dz * dz;
    }

    public float distanceTo(Entity other) {
        return (float) Math.sqrt(distanceToSqr(other));
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 motion) {
        deltaMovement = motion;
        Log.record("velocity " + this + " " + motion);
    }

    public void push(double dx, double dy, double dz) {
        setDeltaMovement(deltaMovement.add(dx, dy, dz));
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    /** Sneaking: the shift key held, which crouches. */
    public boolean isDiscrete() {
        return shiftKeyDown;
    }

    public boolean isCrouching() {
        return shiftKeyDown;
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean isAlive() {
        // Always true here; vanilla's plain entity is alive until removed.
        return true;
    }

    public DamageSources damageSources() {
        return new DamageSources();
    }

    public boolean hurtOrSimulate(DamageSource source, float amount) {
        return hurt(source, amount);
    }

    /** A plain entity takes no damage. */
    public boolean hurt(DamageSource source, float amount) {
        return false;
    }

    public void tick() {
    }

    @Override
    public String toString() {
        return name + "#" + id;
    }

    public enum RemovalReason {
        KILLED
    }
}
