/*
 * Draws three gold stars circling above each staggered entity until its stagger time runs out.
 * register stores an expiry time per entity id; drainAndRender, called repeatedly, drops expired
 * or vanished entries and draws stars for the rest via renderStars, whose angle comes from the
 * wall clock so the stars keep turning.
 */
package net.vg.combo.client;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.gizmos.TextGizmo;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public final class ComboStaggerEffects {

    private static final int STAR_COUNT = 3;
    private static final double ORBIT_RADIUS = 0.6;
    private static final double ORBIT_PERIOD_MILLIS = 1500.0;
    private static final int STAR_COLOR = 0xFFFFD700;
    private static final float STAR_SCALE = 0.5f;

    /**
     * Maps an entity id to the wall-clock millisecond when its stars stop; registering an id again
     * replaces its expiry.
     */
    private static final Map<Integer, Long> ACTIVE = new HashMap<>();

    private ComboStaggerEffects() {
    }

    public static void register(int entityId, int durationTicks) {
        // Ticks convert at 50 ms each, so 40 ticks expire 2000 ms from now.
        ACTIVE.put(entityId, System.currentTimeMillis() + durationTicks * 50L);
    }

    public static void drainAndRender() {
        if (ACTIVE.isEmpty()) {
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) {
            // Without a level no id can be resolved, so all pending entries are dropped.
            ACTIVE.clear();
            return;
        }
        long now = System.currentTimeMillis();

        Iterator<Map.Entry<Integer, Long>> iterator = ACTIVE.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Long> entry = iterator.next();
            if (entry.getValue() <= now) {
                iterator.remove();
                continue;
            }
            Entity entity = minecraft.level.getEntity(entry.getKey());
            if (entity == null) {
                iterator.remove();
                continue;
            }
            renderStars(entity, now);
        }
    }

    private static void renderStars(Entity entity, long now) {
        // The position within the 1500 ms period maps to a full turn; now % 1500 = 375 gives pi/2
        // radians.
        double baseAngle = (now % (long) ORBIT_PERIOD_MILLIS) / ORBIT_PERIOD_MILLIS * Math.PI * 2;
        double headY = entity.getY() + entity.getBbHeight() + 0.3;
        double centerX = entity.getX();
        double centerZ = entity.getZ();

        TextGizmo.Style style = TextGizmo.Style.forColorAndCentered(STAR_COLOR).withScale(STAR_SCALE);

        for (int i = 0; i < STAR_COUNT; i++) {
            // Stars are 2*pi/3 apart on a 0.6-block circle, 0.3 blocks above the bounding box top.
            double angle = baseAngle + (Math.PI * 2 / STAR_COUNT) * i;
            double x = centerX + Math.cos(angle) * ORBIT_RADIUS;
            double z = centerZ + Math.sin(angle) * ORBIT_RADIUS;
            Gizmos.billboardText("✦", new Vec3(x, headY, z), style).setAlwaysOnTop();
        }
    }
}
