/*
 * Exercises the config file through ComboConfig: writing it with comments when it is missing,
 * reading hand edits with fallbacks for unreadable values, and saving a changed value. Each test
 * ends by deleting the file and re-registering, so the defaults come back.
 */
package net.vg.combo.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ComboConfigTest {
    private static final Path FILE = Path.of("config", "comboconfig");

    @AfterEach
    void restoreDefaults() throws IOException {
        Files.deleteIfExists(FILE);
        ComboConfig.registerConfigs();
    }

    @Test
    void aMissingFileIsWrittenWithEveryKeyItsCommentsAndDefault() throws IOException {
        Files.deleteIfExists(FILE);
        ComboConfig.registerConfigs();
        String text = Files.readString(FILE);
        // Each comment is written as its own "# " line above its key line, and the file holds 40
        // keys.
        assertTrue(text.contains("# Maximum stamina.\n# Default: 100.0\ncombo.stamina_max=100.0\n"));
        assertTrue(text.contains("# Default: 15\ncombo.dodge_cooldown_ticks=15\n"));
        assertEquals(40, text.lines().filter(line -> line.startsWith("combo.")).count());
    }

    @Test
    void editedValuesAreReadAndUnreadableOnesFallBackToTheirDefault() throws IOException {
        ComboConfig.registerConfigs();
        Files.writeString(FILE, Files.readString(FILE)
                .replace("combo.stamina_max=100.0", "combo.stamina_max=150")
                .replace("combo.full_sneak_mode_enabled=true", "combo.full_sneak_mode_enabled=false")
                .replace("combo.dodge_cooldown_ticks=15", "combo.dodge_cooldown_ticks=soon")
                .replace("combo.damage_popup_enabled=true", "combo.damage_popup_enabled=maybe")
                .replace("combo.takedown_range=2.0\n", ""));
        // The file exists, so it is read rather than rewritten. "150" parses as 150.0. "soon"
        // fails Integer.parseInt and "maybe" is neither true nor false, so both fall back. The
        // removed takedown_range line leaves no value, the empty fallback string fails to parse,
        // and 2.0 results.
        ComboConfig.registerConfigs();
        assertEquals(150.0, ComboConfig.staminaMax);
        assertFalse(ComboConfig.fullSneakModeEnabled);
        assertEquals(15, ComboConfig.dodgeCooldownTicks);
        assertTrue(ComboConfig.damagePopupEnabled);
        assertEquals(2.0, ComboConfig.takedownRange);
    }

    @Test
    void savingWritesChangedValuesBack() throws IOException {
        ComboConfig.registerConfigs();
        ComboConfig.dodgeCooldownTicks = 30;
        ComboConfig.saveConfigs();
        // Comment lines come from the provider, so the default still reads 15 while the value
        // reads 30.
        assertTrue(Files.readString(FILE).contains("# Default: 15\ncombo.dodge_cooldown_ticks=30\n"));
    }
}
