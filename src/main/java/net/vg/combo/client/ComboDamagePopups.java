/*
 * Turns damage numbers into floating text above the entity that was hit, in two steps. enqueue
 * only formats and queues an entry. drainAndSpawn, run on the client, empties the queue, looks up
 * each entity id in the loaded level and spawns a fading billboard. The billboard's stacking line
 * comes from per-entity expiry timestamps, so popups that overlap in time appear on separate
 * lines. The queue and the expiry map are static state shared by both methods.
 */
package net.vg.combo.client;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.world.entity.Entity;

public final class ComboDamagePopups {

    private static final int FINISHER_COLOR = 0xFFFFAA00;
    private static final int NORMAL_COLOR = 0xFFFFFFFF;
    private static final float NORMAL_SCALE = 0.6f;
    private static final float FINISHER_SCALE = 0.9f;

    private static final int PERSIST_MILLIS = 900;
    private static final int MAX_STACK_LINES = 4;

    private static final Deque<Pending> QUEUE = new ArrayDeque<>();
    /**
     * Maps an entity id to the millisecond expiry times of its popups that are still showing. Old
     * times are pruned only when that entity gets a new popup, and ids are never removed.
     */
    private static final Map<Integer, List<Long>> ACTIVE_BY_ENTITY = new HashMap<>();

    private ComboDamagePopups() {
    }

    public static void enqueue(int entityId, float damage, boolean finisher) {
        // One decimal place in the default locale, e.g. 4.0F becomes "4.0".
        String text = String.format("%.1f", damage);
        int color = finisher ? FINISHER_COLOR : NORMAL_COLOR;
        float scale = finisher ? FINISHER_SCALE : NORMAL_SCALE;
        QUEUE.add(new Pending(entityId, text, color, scale));
    }

    public static void drainAndSpawn() {
        if (QUEUE.isEmpty()) {
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null) {
            // With no world loaded, queued popups are thrown away rather than kept for a later
            // world.
            QUEUE.clear();
            return;
        }
        long now = System.currentTimeMillis();

        Pending pending;
        while ((pending = QUEUE.poll()) != null) {
            Entity entity = minecraft.level.getEntity(pending.entityId());
            // If the entity is not loaded on the client, its popup is dropped without a trace.
            if (entity == null) {
                continue;
            }
            List<Long> active = ACTIVE_BY_ENTITY.computeIfAbsent(pending.entityId(), id -> new ArrayList<>());
            active.removeIf(expiry -> expiry <= now);
            int line = Math.min(active.size(), MAX_STACK_LINES);
            active.add(now + PERSIST_MILLIS);

            Gizmos.billboardTextOverMob(entity, line, pending.text(), pending.color(), pending.scale())
                    .persistForMillis(PERSIST_MILLIS)
                    .fadeOut();
        }
    }

    private record Pending(int entityId, String text, int color, float scale) {
    }
}
