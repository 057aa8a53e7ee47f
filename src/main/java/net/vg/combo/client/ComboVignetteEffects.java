/*
 * Draws translucent frames along the screen edges while the backstab vignette config is on. It
 * shows a faint black frame while the player crouches and a red frame that fades out over 350 ms
 * after trigger. trigger only stamps the start time. render, called per frame, computes the fade
 * from wall-clock time and clears the stamp once it has expired.
 */
package net.vg.combo.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.vg.combo.config.ComboConfig;

public final class ComboVignetteEffects {

    private static final int SNEAK_ALPHA = 0x2D;
    private static final double SNEAK_THICKNESS_FRACTION = 0.07;

    private static final long FLASH_DURATION_MILLIS = 350;
    private static final int FLASH_MAX_ALPHA = 0x6E;
    private static final int FLASH_RED = 0xB0;
    private static final double FLASH_THICKNESS_FRACTION = 0.10;

    /**
     * A value of -1 means no flash is active; any other value is the millisecond time of the last
     * trigger.
     */
    private static long flashTriggeredAtMillis = -1;

    private ComboVignetteEffects() {
    }

    /**
     * Triggering again during a flash restarts it at full strength.
     */
    public static void trigger() {
        flashTriggeredAtMillis = System.currentTimeMillis();
    }

    public static void render(GuiGraphicsExtractor guiGraphics) {
        if (!ComboConfig.backstabVignetteEnabled) {
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        int width = guiGraphics.guiWidth();
        int height = guiGraphics.guiHeight();
        int minDimension = Math.min(width, height);

        if (minecraft.player != null && minecraft.player.isCrouching()) {
            int thickness = (int) (minDimension * SNEAK_THICKNESS_FRACTION);
            // Black with alpha 0x2D; the RGB bits stay zero.
            int color = SNEAK_ALPHA << 24;
            drawBorder(guiGraphics, width, height, thickness, color);
        }

        if (flashTriggeredAtMillis < 0) {
            return;
        }
        long elapsed = System.currentTimeMillis() - flashTriggeredAtMillis;
        if (elapsed >= FLASH_DURATION_MILLIS) {
            // Resetting the stamp lets later frames return early without doing the timing work.
            flashTriggeredAtMillis = -1;
            return;
        }

        // The fade is linear. At 175 ms elapsed, fade is 0.5 and alpha is round(110 * 0.5) = 55.
        float fade = 1.0f - (elapsed / (float) FLASH_DURATION_MILLIS);
        int alpha = Math.max(0, Math.min(255, Math.round(FLASH_MAX_ALPHA * fade)));
        // Pure red: green and blue stay zero, and the alpha carries the fade.
        int color = (alpha << 24) | (FLASH_RED << 16);
        int thickness = (int) (minDimension * FLASH_THICKNESS_FRACTION);
        drawBorder(guiGraphics, width, height, thickness, color);
    }

    /**
     * Four full-length strips; the corner squares are covered twice, so they blend twice and look
     * darker.
     */
    private static void drawBorder(GuiGraphicsExtractor guiGraphics, int width, int height, int thickness, int color) {
        guiGraphics.fill(0, 0, width, thickness, color);
        guiGraphics.fill(0, height - thickness, width, height, color);
        guiGraphics.fill(0, 0, thickness, height, color);
        guiGraphics.fill(width - thickness, 0, width, height, color);
    }
}
