/*
 * Checks the shield's timing and the parry. A block raised 2 ticks before a hit is a parry, while
 * one raised 8 ticks before is a plain block. The shield only counts as blocking once vanilla's
 * 5-tick delay, times the configured multiplier, has passed.
 */
package net.vg.combo.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.vg.combo.ModTest;
import net.vg.combo.config.ComboConfig;
import org.junit.jupiter.api.Test;

/** Jobs 7 and 8: the parry and the shield's raise delay (vanilla's is 5 ticks). */
class ShieldTest extends ModTest {
    ShieldTest() throws Exception {
    }

    @Test
    void aShieldRaisedJustBeforeAHitParriesIt() throws Exception {
        LivingEntity monster = spawn("monster 0 2");
        run("block on", "tick 2", "hit " + monster.getId());
        assertEquals(20.0F, console.player.getHealth());
        assertTrue(printed("sound minecraft:item.trident.hit"));
        assertEquals(0.3, monster.getDeltaMovement().z, 1e-6);
        assertEquals(2, monster.getEffect(MobEffects.SLOWNESS).getAmplifier());
        // After the parry's sound, push and slow, the stamina payload reports 84.8; the next sword
        // hit then lands as a finisher for 10.5.
        assertTrue(printed("ComboStaminaPayload[current=84.8"));

        run("block off", "hold sword");
        assertEquals(10.5F, attack(monster, 12), 1e-4);
        assertTrue(printed("finisher=true"));
    }

    @Test
    void aLaterBlockIsAPlainBlock() throws Exception {
        LivingEntity monster = spawn("monster 0 2");
        run("block on", "tick 8", "hit " + monster.getId());
        assertEquals(20.0F, console.player.getHealth());
        assertTrue(printed("absorbs the hit"));
        assertFalse(printed("trident"));
    }

    @Test
    void theShieldBecomesActiveAfterItsScaledDelay() throws Exception {
        // Vanilla's 5-tick delay scaled by each multiplier: 5 × 0.4 = 2, 5 × 1.0 = 5, and 0.0
        // gives 0, so the shield blocks at once.
        double[] multipliers = {0.4, 1.0, 0.0};
        int[] activeFrom = {2, 5, 0};
        try {
            for (int i = 0; i < multipliers.length; i++) {
                ComboConfig.shieldBlockDelayMultiplier = multipliers[i];
                // Lowering the shield first restarts the delay for each multiplier.
                run("block off", "block on");
                for (int tick = 0; tick < activeFrom[i]; tick++) {
                    assertFalse(console.player.isBlocking());
                    run("tick");
                }
                assertTrue(console.player.isBlocking());
            }
        } finally {
            // Restored in finally because the multiplier is a static field shared with other
            // tests.
            ComboConfig.shieldBlockDelayMultiplier = ComboConfig.DEFAULT_SHIELD_BLOCK_DELAY_MULTIPLIER;
        }
    }
}
