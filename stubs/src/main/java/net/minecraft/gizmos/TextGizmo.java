// Stand-in for Minecraft's TextGizmo: a text drawn in the world, with its style and lifetime.
package net.minecraft.gizmos;

import net.minecraft.world.phys.Vec3;

public final class TextGizmo {
    private final String text;
    private final Vec3 position;
    private final Style style;
    private int persistMillis;
    private boolean fadeOut;
    private boolean alwaysOnTop;

    TextGizmo(String text, Vec3 position, Style style) {
        this.text = text;
        this.position = position;
        this.style = style;
    }

    public TextGizmo persistForMillis(int millis) {
        persistMillis = millis;
        return this;
    }

    public TextGizmo fadeOut() {
        fadeOut = true;
        return this;
    }

    public TextGizmo setAlwaysOnTop() {
        alwaysOnTop = true;
        return this;
    }

    public String text() {
        return text;
    }

    public Vec3 position() {
        return position;
    }

    public Style style() {
        return style;
    }

    @Override
    public String toString() {
        return String.format("gizmo \"%s\" at %s color #%08X scale %.2f persist %dms%s%s", text, position,
                style.color(), style.scale(), persistMillis, fadeOut ? " fade" : "", alwaysOnTop ? " on-top" : "");
    }

    public record Style(int color, float scale) {
        public static Style forColorAndCentered(int color) {
            return new Style(color, 1.0F);
        }

        public Style withScale(float scale) {
            return new Style(color, scale);
        }
    }
}
