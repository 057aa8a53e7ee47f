/*
 * Follows the sword's combo chain through damage, stats and the sync payloads the server prints,
 * then checks what a finisher does to its target. The tests pin down which hits move the chain: a
 * charged hit advances it, a weak hit is ignored without resetting it, and too long a gap starts
 * it over. The last test compares knockback and splash across sword, axe and mace.
 */
package net.vg.combo.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.vg.combo.ModTest;
import org.junit.jupiter.api.Test;

/** Jobs 2 and 3: the combo chain and the finisher's feedback. A sword's delay is 12.5 ticks. */
class ComboChainTest extends ModTest {
    ComboChainTest() throws Exception {
    }

    @Test
    void threeChargedHitsBuildToAFinisher() throws Exception {
        LivingEntity golem = spawn("iron_golem 0 2");
        run("hold sword");
        // Two plain charged hits deal 6 each, and the third, a finisher, deals 10.5 (1.75 × 6);
        // the 22.5 total is recorded by damage_dealt as 23.
        assertEquals(6.0F, attack(golem, 20), 1e-4);
        assertEquals(6.0F, attack(golem, 13), 1e-4);
        assertEquals(10.5F, attack(golem, 13), 1e-4);
        assertEquals(3, stat("hits_landed"));
        assertEquals(1, stat("finishers_landed"));
        assertEquals(23, stat("damage_dealt"));
        assertTrue(printed("ComboSyncPayload[stage=2, remainingTicks=19, finisher=false]"));
        assertTrue(printed("ComboSyncPayload[stage=3, remainingTicks=0, finisher=true]"));
    }

    @Test
    void aWeakHitNeitherCountsNorResets() throws Exception {
        LivingEntity golem = spawn("iron_golem 0 2");
        run("hold sword");
        attack(golem, 20);
        // Charged only 3 ticks, well short of the 12.5-tick delay, this hit is not counted, yet
        // the next charged hit still reaches stage 2.
        attack(golem, 3);
        attack(golem, 13);
        assertEquals(2, stat("hits_landed"));
        assertTrue(printed("stage=2"));
    }

    @Test
    void theChainRestartsOnlyPastTheWeaponDelayPlusSlack() throws Exception {
        LivingEntity golem = spawn("iron_golem 0 2");
        run("hold sword");
        attack(golem, 20);
        // A 19-tick gap continues the chain to stage 2; after a 20-tick gap the next hit starts
        // over at stage 1.
        attack(golem, 19);
        assertTrue(printed("stage=2"));
        forgetPrinted();
        attack(golem, 20);
        assertTrue(printed("stage=1"));
    }

    @Test
    void aSwordFinisherStaggersBleedsAndKnocksBack() throws Exception {
        LivingEntity golem = spawn("iron_golem 0 2");
        finisher("sword", 13, golem);
        // The stagger is Slowness III (amplifier 2) for 40 ticks, matching the durationTicks in
        // the stagger payload; the bleed is 60 ticks of Wither.
        assertEquals(2, golem.getEffect(MobEffects.SLOWNESS).getAmplifier());
        assertEquals(40, golem.getEffect(MobEffects.SLOWNESS).getDuration());
        assertEquals(1, golem.getEffect(MobEffects.WEAKNESS).getAmplifier());
        assertEquals(60, golem.getEffect(MobEffects.WITHER).getDuration());
        assertEquals(0.65, golem.getDeltaMovement().z, 1e-6);
        assertTrue(printed("sound minecraft:entity.player.attack.crit at (0.00, 0.00, 2.00) volume 1.0 pitch 1.0"));
        assertTrue(printed("particles minecraft:crit x14"));
        assertTrue(printed("s2c combo:stagger ComboStaggerPayload[entityId=" + golem.getId() + ", durationTicks=40]"));
        assertTrue(printed("ComboStaminaPayload[current=88.0"));
    }

    @Test
    void finisherKnockbackAndSplashFollowTheWeapon() throws Exception {
        LivingEntity axeTarget = spawn("iron_golem 0 20");
        finisher("axe", 23, axeTarget);
        // The finisher's knockback scales the sword's 0.65 by 1.5 for the axe and by 2.0 for the
        // mace.
        assertEquals(0.65 * 1.5, axeTarget.getDeltaMovement().z, 1e-6);
        assertTrue(printed("sound minecraft:entity.player.attack.knockback"));

        LivingEntity maceTarget = spawn("iron_golem 0 2");
        LivingEntity near = spawn("monster 2 4");
        LivingEntity far = spawn("villager 5 2");
        run("tick 40");
        finisher("mace", 34, maceTarget);
        assertEquals(0.65 * 2.0, maceTarget.getDeltaMovement().z, 1e-6);
        assertTrue(printed("sound minecraft:item.mace.smash_ground_heavy"));
        // The mace finisher's splash deals 4 to the monster about 2.83 blocks from the target,
        // sent as a non-finisher popup. It leaves the villager 5 blocks away untouched. Unlike the
        // sword's finisher, it applies no Wither.
        assertEquals(16.0F, near.getHealth());
        assertEquals(20.0F, far.getHealth());
        assertTrue(printed("ComboDamagePopupPayload[entityId=" + near.getId() + ", damage=4.0, finisher=false]"));
        assertFalse(maceTarget.getActiveEffects().containsKey(MobEffects.WITHER));
    }
}
