/*
 * Draws the combo overlay each frame: the vignette first, then a stamina bar while stamina is
 * below its maximum, then a row of combo pips while the client's combo stage is positive. Both
 * rows are centred and measured up from the bottom of the GUI.
 */
package net.vg.combo.client;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.vg.combo.combat.ComboCombat;

public final class ComboHud {

    private static final int PIP_SIZE = 8;
    private static final int PIP_GAP = 4;
    private static final int FILLED_COLOR = 0xFFFFFFFF;
    private static final int FINISHER_COLOR = 0xFFFFAA00;
    private static final int EMPTY_COLOR = 0x66FFFFFF;

    private static final int STAMINA_BAR_WIDTH = 80;
    private static final int STAMINA_BAR_HEIGHT = 4;
    private static final int STAMINA_EMPTY_COLOR = 0x88222222;
    private static final int STAMINA_FILLED_COLOR = 0xFFE8D34D;
    private static final int STAMINA_BAR_Y_OFFSET = 68;

    private static final int GAP_BETWEEN_ROWS = 10;
    /**
     * Pips sit 10 pixels above the stamina bar, leaving a 2-pixel gap below their 8-pixel height.
     */
    private static final int PIP_Y_OFFSET = 78;

    private ComboHud() {
    }

    public static void render(GuiGraphicsExtractor guiGraphics, DeltaTracker deltaTracker) {
        ComboVignetteEffects.render(guiGraphics);

        renderStaminaBar(guiGraphics);

        int stage = ComboClientState.stage();
        if (stage <= 0) {
            return;
        }
        int length = ComboCombat.COMBO_LENGTH;
        // The width covers the pips and the gaps between them; for a length of 3 it is 3*8 + 2*4 =
        // 32, so startX is the centre minus 16.
        int totalWidth = length * PIP_SIZE + (length - 1) * PIP_GAP;
        int startX = guiGraphics.guiWidth() / 2 - totalWidth / 2;
        int y = guiGraphics.guiHeight() - PIP_Y_OFFSET;
        boolean finisher = ComboClientState.finisher();
        for (int i = 0; i < length; i++) {
            int x = startX + i * (PIP_SIZE + PIP_GAP);
            // The first stage pips are lit, all in the finisher colour when the flag is set.
            int color = i < stage ? (finisher ? FINISHER_COLOR : FILLED_COLOR) : EMPTY_COLOR;
            guiGraphics.fill(x, y, x + PIP_SIZE, y + PIP_SIZE, color);
        }
    }

    private static void renderStaminaBar(GuiGraphicsExtractor guiGraphics) {
        float max = ComboStaminaClient.max();
        float current = ComboStaminaClient.current();
        // Hidden when max is not positive, which keeps the division below off zero, or when
        // current is within 0.01 of max.
        if (max <= 0.0f || current >= max - 0.01f) {
            return;
        }
        int x = guiGraphics.guiWidth() / 2 - STAMINA_BAR_WIDTH / 2;
        int y = guiGraphics.guiHeight() - STAMINA_BAR_Y_OFFSET;
        guiGraphics.fill(x, y, x + STAMINA_BAR_WIDTH, y + STAMINA_BAR_HEIGHT, STAMINA_EMPTY_COLOR);

        // For current 30 of max 60 this is round(80 * 0.5) = 40 pixels; a zero width is skipped.
        int filledWidth = Math.round(STAMINA_BAR_WIDTH * (current / max));
        if (filledWidth > 0) {
            guiGraphics.fill(x, y, x + filledWidth, y + STAMINA_BAR_HEIGHT, STAMINA_FILLED_COLOR);
        }
    }
}
