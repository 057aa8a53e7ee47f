// Stand-in for Minecraft's MobEffects: effect ids.
package net.minecraft.world.effect;

import net.minecraft.resources.Identifier;

/**
 * Ids here, while Minecraft holds registered effect holders.
 */
public final class MobEffects {
    public static final Identifier SLOWNESS = Identifier.withDefaultNamespace("slowness");
    public static final Identifier WEAKNESS = Identifier.withDefaultNamespace("weakness");
    public static final Identifier WITHER = Identifier.withDefaultNamespace("wither");

    private MobEffects() {
    }
}
