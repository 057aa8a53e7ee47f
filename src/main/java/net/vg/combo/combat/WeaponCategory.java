package net.vg.combo.combat;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MaceItem;

/**
 * Weapon family of a held item, each with its own finisher sound cue.
 *
 * <p>Swords and axes are recognised through {@link ItemTags#SWORDS} / {@link ItemTags#AXES},
 * maces by their item class.
 */
public enum WeaponCategory {
    SWORD(SoundEvents.PLAYER_ATTACK_CRIT),
    AXE(SoundEvents.PLAYER_ATTACK_KNOCKBACK),
    MACE(SoundEvents.MACE_SMASH_GROUND_HEAVY),
    OTHER(SoundEvents.PLAYER_ATTACK_CRIT);

    private final SoundEvent finisherSound;

    WeaponCategory(SoundEvent finisherSound) {
        this.finisherSound = finisherSound;
    }

    public SoundEvent finisherSound() {
        return finisherSound;
    }

    /**
     * Classifies an item. Anything not a sword/axe/mace falls back to {@link #OTHER}.
     */
    public static WeaponCategory resolve(ItemStack weapon) {
        Item item = weapon.getItem();
        if (item instanceof MaceItem) return MACE;
        if (weapon.is(ItemTags.AXES)) return AXE;
        if (weapon.is(ItemTags.SWORDS)) return SWORD;
        return OTHER;
    }
}
