/*
 * Checks sneak attacks on mobs at the origin: the backstab multiplier, the silent takedown and the
 * cases that refuse it. It also checks the shape of the behind-cone and how sneaking scales the
 * visibility that mobs use. A takedown shows as its pitch 0.7 crit sound and its damage.
 */
package net.vg.combo.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import net.minecraft.world.entity.LivingEntity;
import net.vg.combo.ModTest;
import net.vg.combo.client.ComboStaminaClient;
import net.vg.combo.config.ComboConfig;
import org.junit.jupiter.api.Test;

/**
 * Jobs 4, 5 and 11: backstab, silent takedown and stealth. Mobs stand at the origin facing +z;
 * the player behind them stands at negative z. Crouching behind a living target is a backstab
 * (x1.5), so a takedown there deals 6 x 1.5 x 6.
 */
class StealthTest extends ModTest {
    StealthTest() throws Exception {
    }

    /** The damage of a charged sword hit, sneaking at (0, z), on a new mob at the origin. */
    private float sneakHit(String mob, double z) throws IOException {
        // Each call adds a new mob at the origin; targets from earlier calls stay in the world.
        LivingEntity target = spawn(mob + " 0 0");
        run("hold sword", "sneak on", "tp 0 " + z);
        return attack(target, 20);
    }

    @Test
    void crouchingBehindATargetBackstabsIt() throws Exception {
        assertEquals(9.0F, sneakHit("animal", -1.5), 1e-4);
        assertTrue(printed("sound minecraft:entity.player.attack.crit at (0.00, 0.00, 0.00) volume 1.0 pitch 1.6"));
        assertTrue(printed("s2c combo:backstab ComboBackstabPayload[]"));
    }

    @Test
    void sneakingUpBehindAnUnawareMobIsASilentTakedown() throws Exception {
        // 54 = 6 × 1.5 × 6: the backstab and the takedown together.
        assertEquals(54.0F, sneakHit("iron_golem", -1.5), 1e-3);
        assertTrue(printed("pitch 0.7"));
        run("tick");
        // Expected stamina is written as 92 less the takedown's 25.
        assertEquals(92.0F - 25.0F, ComboStaminaClient.current(), 1e-3);
    }

    @Test
    void theTakedownIsRefusedForBossesAwareMobsAndOutOfReachOrStamina() throws Exception {
        // 245 sneaking ticks leave too little stamina for a takedown, so only the backstab's 9
        // applies. The 220 ticks without sneaking that follow regain it.
        run("sneak on", "tick 245");
        assertEquals(9.0F, sneakHit("monster", -1.5), 1e-3);
        run("sneak off", "tick 220");
        assertEquals(9.0F, sneakHit("wither", -1.5), 1e-3);
        assertEquals(9.0F, sneakHit("dragon", -1.5), 1e-3);
        LivingEntity aware = spawn("villager 5 0");
        // A mob made aware of the player is backstabbed but not taken down.
        run("aggro " + aware.getId() + " on", "tp 5 -1.5");
        assertEquals(9.0F, attack(aware, 20), 1e-3);
        // At 2.5 behind, the monster is beyond the default 2.0 takedown range but still
        // backstabbed; at +1.5 the player is in front and deals a plain 6.
        assertEquals(9.0F, sneakHit("monster", -2.5), 1e-3);
        assertEquals(6.0F, sneakHit("monster", 1.5), 1e-3);
        assertFalse(printed("pitch 0.7"));
    }

    @Test
    void theBackstabConeEndsAtSixtyDegreesFromBehind() throws Exception {
        LivingEntity facer = spawn("monster 0 0");
        // Points 2 blocks away at 59° and 61° from straight behind the +z-facing mob, placed at (2
        // sin θ, −2 cos θ); a mob on the very same spot is not behind.
        LivingEntity inside = spawn("monster " + 2 * Math.sin(Math.toRadians(59)) + " " + -2 * Math.cos(Math.toRadians(59)));
        LivingEntity outside = spawn("monster " + 2 * Math.sin(Math.toRadians(61)) + " " + -2 * Math.cos(Math.toRadians(61)));
        LivingEntity sameSpot = spawn("monster 0 0");
        assertTrue(ComboCombat.isBehind(inside, facer));
        assertFalse(ComboCombat.isBehind(outside, facer));
        assertFalse(ComboCombat.isBehind(sameSpot, facer));
    }

    @Test
    void sneakingLowersTheVisibilityMobsSee() throws Exception {
        LivingEntity mob = spawn("monster 0 0");
        run("sneak on", "tp 0 -1.5");
        assertEquals(0.0, console.player.getVisibilityPercent(mob));
        run("tp 0 1.5");
        // Sneaking multiplies visibility by vanilla's 0.8. Full sneak mode then scales it by 0.1
        // in front and to 0 behind; with the mode off, it is scaled by 0.2 behind and left alone
        // in front.
        assertEquals(0.8 * 0.1, console.player.getVisibilityPercent(mob), 1e-9);
        ComboConfig.fullSneakModeEnabled = false;
        try {
            assertEquals(0.8, console.player.getVisibilityPercent(mob), 1e-9);
            run("tp 0 -1.5");
            assertEquals(0.8 * 0.2, console.player.getVisibilityPercent(mob), 1e-9);
        } finally {
            ComboConfig.fullSneakModeEnabled = true;
        }
        run("sneak off");
        assertEquals(1.0, console.player.getVisibilityPercent(mob));
    }
}
