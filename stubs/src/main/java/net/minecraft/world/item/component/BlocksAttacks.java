// Stand-in for Minecraft's BlocksAttacks component: how long a shield takes to raise.
package net.minecraft.world.item.component;

public record BlocksAttacks(float blockDelaySeconds) {
    public int blockDelayTicks() {
        return Math.round(blockDelaySeconds * 20.0F);
    }
}
