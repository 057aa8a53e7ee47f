// Stand-in for Minecraft's MobEffectInstance: an effect, its remaining ticks and amplifier.
package net.minecraft.world.effect;

import net.minecraft.resources.Identifier;

public final class MobEffectInstance {
    private final Identifier effect;
    private int duration;
    private final int amplifier;

    public MobEffectInstance(Identifier effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public Identifier getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }

    public int getAmplifier() {
        return amplifier;
    }

    /** Counts one tick down; false once the effect has run out. */
    public boolean tick() {
        return --duration > 0;
    }

    @Override
    public String toString() {
        return effect + " amplifier " + amplifier + " for " + duration + " ticks";
    }
}
