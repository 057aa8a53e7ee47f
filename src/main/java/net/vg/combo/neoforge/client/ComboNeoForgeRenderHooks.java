/*
 * Auto-registered on the client only; once per frame, after the level is rendered, it flushes
 * queued damage popups and stagger effects.
 */
package net.vg.combo.neoforge.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.vg.combo.client.ComboDamagePopups;
import net.vg.combo.client.ComboStaggerEffects;

@EventBusSubscriber(modid = "combo", value = Dist.CLIENT)
public final class ComboNeoForgeRenderHooks {
    private ComboNeoForgeRenderHooks() {}

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent.AfterLevel event) {
        // Popups are drained and spawned before stagger effects render, keeping a fixed per-frame
        // order.
        ComboDamagePopups.drainAndSpawn();
        ComboStaggerEffects.drainAndRender();
    }
}
