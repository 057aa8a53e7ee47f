// Stand-in for Minecraft's Gizmos: collects the texts drawn during a frame; the host prints them.
package net.minecraft.gizmos;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public final class Gizmos {
    public static final List<TextGizmo> DRAWN = new ArrayList<>();

    private Gizmos() {
    }

    /** Text over the entity's head, {@code line} lines up. */
    public static TextGizmo billboardTextOverMob(Entity entity, int line, String text, int color, float scale) {
        Vec3 position = new Vec3(entity.getX(), entity.getY() + entity.getBbHeight() + 0.5 + line * 0.25, entity.getZ());
        return billboardText(text, position, TextGizmo.Style.forColorAndCentered(color).withScale(scale));
    }

    public static TextGizmo billboardText(String text, Vec3 position, TextGizmo.Style style) {
        TextGizmo gizmo = new TextGizmo(text, position, style);
        DRAWN.add(gizmo);
        return gizmo;
    }
}
