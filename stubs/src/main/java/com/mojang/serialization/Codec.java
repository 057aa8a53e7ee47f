// Stand-in for Mojang's DataFixerUpper Codec: an option's saved form, here only its range.
package com.mojang.serialization;

public record Codec<A>(double min, double max) {
    /**
     * Keeps only the range; the real Codec.doubleRange returns a codec that also encodes, decodes
     * and rejects values outside it.
     */
    public static Codec<Double> doubleRange(double min, double max) {
        return new Codec<>(min, max);
    }
}
