// Stand-in for NeoForge's RenderLevelStageEvent: posted as the level is drawn each frame.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class RenderLevelStageEvent extends Event {
    public static class AfterLevel extends RenderLevelStageEvent {
    }
}
