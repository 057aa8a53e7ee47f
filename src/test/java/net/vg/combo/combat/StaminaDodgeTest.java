/*
 * Checks the stamina that the client receives as it drains and regenerates, and the dodge's push,
 * invulnerability, cooldown and stamina gate. It also checks that respawning or quitting resets a
 * player's stamina, dodge and combo.
 */
package net.vg.combo.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.vg.combo.ModTest;
import net.vg.combo.client.ComboStaminaClient;
import org.junit.jupiter.api.Test;

/** Jobs 9, 10 and 15: stamina, the dodge, and leaving or respawning. */
class StaminaDodgeTest extends ModTest {
    StaminaDodgeTest() throws Exception {
    }

    @Test
    void sprintingDrainsStaminaAndRegenWaitsOutItsDelay() throws Exception {
        run("sprint on", "tick 10", "sprint off", "tick 20");
        // Ten sprinting ticks cost 2 of the 100. The 20 idle ticks after them regain nothing, and
        // the next tick regains 0.5.
        assertEquals(98.0F, ComboStaminaClient.current(), 1e-3);
        run("tick");
        assertEquals(98.5F, ComboStaminaClient.current(), 1e-3);
    }

    @Test
    void atZeroStaminaSprintingStopsAndTheShieldIsLowered() throws Exception {
        run("sprint on", "block on", "sneak on", "tick 140");
        assertFalse(console.player.isSprinting());
        // 140 ticks of sprinting, blocking and sneaking together use up all stamina.
        assertFalse(console.player.isUsingItem());
        assertEquals(0.0F, ComboStaminaClient.current());
    }

    @Test
    void theDodgeKeyPushesThePlayerAlongItsMovementIntent() throws Exception {
        run("move 1 0", "key dodge", "tick");
        assertTrue(printed("c2s combo:dodge_request"));
        // The push of 0.9 goes along +x, the direction of the move input; the invulnerability it
        // grants ends within six more ticks.
        assertEquals(0.9, console.player.getDeltaMovement().x, 1e-6);
        assertTrue(printed("s2c ClientboundSetEntityMotionPacket"));
        assertTrue(printed("sound minecraft:entity.player.attack.sweep"));
        assertTrue(console.player.isInvulnerable());
        run("tick 6");
        assertFalse(console.player.isInvulnerable());
    }

    @Test
    void aDodgeIsRefusedOnCooldownOrWithTooLittleStaminaAndGoesBackWhenStill() throws Exception {
        run("tp 0 0 90", "key dodge", "tick");
        Vec3 pushed = console.player.getDeltaMovement();
        assertEquals(0.9, pushed.x, 1e-6);
        // One tick plus 13 is inside the default 15-tick cooldown, so the second dodge is refused
        // and the motion stays as the first push left it.
        run("tick 13", "key dodge", "tick");
        assertEquals(pushed, console.player.getDeltaMovement());

        // 110 sneaking ticks drain stamina below what a dodge needs.
        run("sneak on", "tick 110", "sneak off", "key dodge", "tick");
        assertEquals(pushed, console.player.getDeltaMovement());
    }

    @Test
    void quittingOrRespawningClearsThePlayersState() throws Exception {
        LivingEntity golem = spawn("iron_golem 0 2");
        for (String leave : new String[] {"respawn", "quit"}) {
            run("hold sword");
            attack(golem, 20);
            run("key dodge", "tick", leave);
            assertFalse(console.player.isInvulnerable());
            forgetPrinted();
            run("tick 2");
            assertEquals(100.0F, ComboStaminaClient.current());
            // 2 + 11 = 13 ticks of charge passes the sword's 12.5; getting stage 1 rather than 2
            // shows the earlier hit's chain was cleared.
            attack(golem, 11);
            assertTrue(printed("stage=1"));
        }
    }
}
