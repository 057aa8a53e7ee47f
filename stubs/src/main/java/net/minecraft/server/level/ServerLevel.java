// Stand-in for Minecraft's ServerLevel: sounds and particles (printed), players and
// entity look-ups by box.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.AABB;
import stubhost.Log;

public class ServerLevel extends Level {
    /**
     * Only logged; vanilla sends the sound to nearby players except the given one.
     */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                          float volume, float pitch) {
        Log.record(String.format("sound %s at (%.2f, %.2f, %.2f) volume %.1f pitch %.1f",
                sound.location(), x, y, z, volume, pitch));
    }

    /**
     * Only logged; vanilla sends the particles to players in range.
     */
    public void sendParticles(Identifier particle, double x, double y, double z, int count,
                              double xDist, double yDist, double zDist, double speed) {
        Log.record(String.format("particles %s x%d at (%.2f, %.2f, %.2f)", particle, count, x, y, z));
    }

    public List<ServerPlayer> getPlayers(Predicate<? super ServerPlayer> filter) {
        return getEntities(EntityTypeTest.forClass(ServerPlayer.class), null, filter);
    }

    /** Entities of the tested class inside the box (anywhere when the box is null). */
    public <T extends Entity> List<T> getEntities(EntityTypeTest<Entity, T> test, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : getAllEntities()) {
            T cast = test.tryCast(entity);
            if (cast != null && (area == null || area.intersects(entity.getBoundingBox())) && filter.test(cast)) {
                found.add(cast);
            }
        }
        return found;
    }
}
