/*
 * Plays combat through the console and checks what the client shows: damage numbers and stagger
 * stars as text gizmos, and the HUD as pixel colours in the image that console.frame() returns. It
 * also covers how long the client keeps the combo stage, the display toggles and the config
 * screen. Tests alter config values and the file, so each one ends by restoring the defaults.
 */
package net.vg.combo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.OptionInstance;
import net.minecraft.gizmos.TextGizmo;
import net.minecraft.world.entity.LivingEntity;
import net.vg.combo.ModTest;
import net.vg.combo.config.ComboConfig;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Jobs 6, 13 and 14, and the client half of jobs 2, 3 and 9: what the player sees. */
class ClientTest extends ModTest {
    /**
     * Row where the finisher pips are sampled; pip i is read at x = 148 + 12 × i.
     */
    private static final int PIP_Y = 240 - 78 + 4;

    ClientTest() throws Exception {
    }

    /**
     * Deleting the file first makes registration write fresh defaults and load them. Values set on
     * ComboConfig, or saved by the config screen, then do not reach the next test.
     */
    @AfterEach
    void restoreDefaults() throws Exception {
        Files.deleteIfExists(Path.of("config", "comboconfig"));
        ComboConfig.registerConfigs();
    }

    /**
     * Renders a frame so that console.gizmos holds what that frame drew, then keeps only the
     * gizmos whose text matches exactly.
     */
    private List<TextGizmo> drawn(String text) {
        console.frame();
        return console.gizmos.stream().filter(gizmo -> gizmo.text().equals(text)).toList();
    }

    private static int green(BufferedImage image, int x, int y) {
        return new Color(image.getRGB(x, y)).getGreen();
    }

    @Test
    void aFinishersDamageNumberIsDrawnOrangeAndLargerOverItsTarget() throws Exception {
        LivingEntity golem = spawn("iron_golem 3 2");
        finisher("sword", 13, golem);
        run("tick");
        // 10.5 is the sword finisher's damage, as in ComboChainTest; the number is placed at the
        // golem's x of 3, above its bounding box.
        TextGizmo number = drawn("10.5").get(0);
        assertEquals(0xFFFFAA00, number.style().color());
        assertEquals(0.9F, number.style().scale());
        assertEquals(3.0, number.position().x);
        assertTrue(number.position().y > golem.getBbHeight());
    }

    @Test
    void quickHitsStackTheirNumbersInLines() throws Exception {
        LivingEntity golem = spawn("iron_golem 0 2");
        // No ticks pass between the two attacks, so both numbers are present in one frame, drawn
        // 0.25 apart vertically, with the first in white.
        run("hold sword", "tick 20", "attack " + golem.getId(), "attack " + golem.getId(), "tick");
        console.frame();
        List<TextGizmo> numbers = console.gizmos;
        assertEquals(2, numbers.size());
        assertEquals(0xFFFFFFFF, numbers.get(0).style().color());
        assertEquals(0.25, numbers.get(1).position().y - numbers.get(0).position().y, 1e-9);
    }

    @Test
    void aStaggeredMobHasStarsOrbitingOverIt() throws Exception {
        LivingEntity golem = spawn("iron_golem 0 2");
        finisher("sword", 13, golem);
        run("tick");
        // Three gold stars, each 0.6 from the golem horizontally, so they ring it.
        List<TextGizmo> stars = drawn("✦");
        assertEquals(3, stars.size());
        for (TextGizmo star : stars) {
            assertEquals(0xFFFFD700, star.style().color());
            assertEquals(0.6, Math.hypot(star.position().x - golem.getX(), star.position().z - golem.getZ()), 1e-9);
        }
    }

    @Test
    void theHudShowsFinisherPipsTheStaminaBarAndTheVignettes() throws Exception {
        LivingEntity golem = spawn("iron_golem 0 2");
        finisher("sword", 13, golem);
        run("tick");
        BufferedImage hud = console.frame();
        for (int pip = 0; pip < 3; pip++) {
            assertEquals(0xFFFFAA00, hud.getRGB(148 + 12 * pip, PIP_Y));
        }
        assertEquals(0xFFE8D34D, hud.getRGB(121, 173));

        run("sneak on");
        hud = console.frame();
        // Sneaking tints the top edge: the green channel is lower at y 5 than at y 20.
        assertTrue(green(hud, 160, 5) < green(hud, 160, 20));

        LivingEntity animal = spawn("animal 0 5");
        // The animal faces +z from z 5, so standing at z 3.5 puts the player 1.5 behind it and
        // makes this hit a backstab.
        run("tp 0 3.5", "attack " + animal.getId(), "tick");
        hud = console.frame();
        assertTrue(new Color(hud.getRGB(160, 20)).getRed() > 0x5A);
    }

    @Test
    void thePipsLapseWhenTheWindowRunsOutAndTheFinisherFlashSooner() throws Exception {
        LivingEntity golem = spawn("iron_golem 0 2");
        run("hold sword");
        attack(golem, 20);
        // One tick after the hit plus 18 more still shows stage 1, and the next tick clears it, so
        // a plain stage lasts 19 ticks on the client.
        run("tick", "tick 18");
        assertEquals(1, ComboClientState.stage());
        run("tick");
        assertEquals(0, ComboClientState.stage());

        attack(golem, 13);
        attack(golem, 13);
        attack(golem, 13);
        // The finisher flag holds 15 ticks after the hit and is gone one tick later, four ticks
        // before a plain stage would lapse.
        run("tick", "tick 14");
        assertTrue(ComboClientState.finisher());
        run("tick");
        assertEquals(0, ComboClientState.stage());
    }

    @Test
    void theDisplayTogglesTurnPopupsStarsAndTheVignetteOff() throws Exception {
        ComboConfig.damagePopupEnabled = false;
        ComboConfig.staggerVisualEnabled = false;
        ComboConfig.backstabVignetteEnabled = false;
        LivingEntity golem = spawn("iron_golem 0 2");
        finisher("sword", 13, golem);
        run("sneak on", "tick");
        BufferedImage hud = console.frame();
        // With all three toggles off, the finisher leaves no gizmos, and sneaking leaves the two
        // sampled rows with equal green.
        assertTrue(console.gizmos.isEmpty());
        assertEquals(green(hud, 160, 20), green(hud, 160, 5));
    }

    @Test
    void theConfigScreenChangesAndSavesAnOptionThenGoesBack() throws Exception {
        run("config");
        ComboConfigScreen screen = assertInstanceOf(ComboConfigScreen.class, console.minecraft.screen);
        // 40 options, one per key in the config file; no label or tooltip may show a raw
        // translation key.
        assertEquals(40, screen.list.options.size());
        for (OptionInstance<?> option : screen.list.options) {
            assertFalse(option.getMessage().getString().contains("combo."));
            assertFalse(option.getTooltip().getString().startsWith("tooltip."));
        }
        run("set stamina_max 150");
        assertEquals(150.0, ComboConfig.staminaMax);
        run("close");
        assertEquals("Mods", console.minecraft.screen.getTitle().getString());
        // The value is saved as a double, 150.0, though 150 was entered.
        assertTrue(Files.readString(Path.of("config", "comboconfig")).contains("combo.stamina_max=150.0"));
    }
}
