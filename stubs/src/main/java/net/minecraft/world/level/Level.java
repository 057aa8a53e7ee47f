// Stand-in for Minecraft's Level: game time and the entities in the world.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;

public class Level {
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;

    public long getGameTime() {
        return gameTime;
    }

    public void advanceTime() {
        gameTime++;
    }

    /**
     * Always adds, even an entity already present, and returns nothing, unlike Minecraft's, which
     * returns whether the entity was added.
     */
    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }

    public Entity getEntity(int id) {
        return entities.stream().filter(entity -> entity.getId() == id).findFirst().orElse(null);
    }

    public List<Entity> getAllEntities() {
        return entities;
    }
}
