// Stand-in for Minecraft's Stats: the custom stats, each with its formatter.
package net.minecraft.stats;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class Stats {
    public static final StatType CUSTOM = new StatType();

    private Stats() {
    }

    public static final class StatType {
        private final Map<Identifier, StatFormatter> stats = new LinkedHashMap<>();

        /** Makes the stat for the id, with its formatter. */
        public StatFormatter get(Identifier id, StatFormatter formatter) {
            return stats.computeIfAbsent(id, key -> formatter);
        }

        public Map<Identifier, StatFormatter> stats() {
            return stats;
        }
    }
}
