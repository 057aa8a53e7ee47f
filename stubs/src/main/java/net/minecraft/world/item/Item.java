// Stand-in for Minecraft's Item: attack damage and speed, item tags and the shield component.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.component.BlocksAttacks;

public class Item {
    private final float attackDamage;
    private final double attackSpeed;
    private final BlocksAttacks blocksAttacks;
    private final Set<Identifier> tags;

    public Item(float attackDamage, double attackSpeed, BlocksAttacks blocksAttacks, Identifier... tags) {
        this.attackDamage = attackDamage;
        this.attackSpeed = attackSpeed;
        this.blocksAttacks = blocksAttacks;
        // Tags are fixed when the item is built, whereas Minecraft binds item tags from data packs
        // when they load.
        this.tags = Set.of(tags);
    }

    public float attackDamage() {
        return attackDamage;
    }

    public double attackSpeed() {
        return attackSpeed;
    }

    public BlocksAttacks blocksAttacks() {
        return blocksAttacks;
    }

    public boolean is(Identifier tag) {
        return tags.contains(tag);
    }
}
