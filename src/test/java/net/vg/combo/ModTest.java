package net.vg.combo;

import java.io.IOException;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import stubhost.Console;
import stubhost.Log;

/**
 * Boots the mod through the stand-in's loader (once per run) in a new world with a new player,
 * and plays it with the console's commands.
 */
public abstract class ModTest {
    protected final Console console;
    /**
     * Log.LINES is shared by the whole run, so lines printed before this test began are skipped by
     * printed().
     */
    private int firstLine = Log.LINES.size();

    protected ModTest() throws Exception {
        console = new Console();
    }

    protected void run(String... commands) throws IOException {
        for (String command : commands) {
            console.execute(command);
        }
    }

    /** Spawns a mob ({@code "<kind> <x> <z> [yaw]"}) and returns it. */
    protected LivingEntity spawn(String mob) throws IOException {
        run("spawn " + mob);
        // The new mob is taken as the last entity in the level, so this relies on spawning
        // appending it at the end.
        List<Entity> entities = console.level.getAllEntities();
        return (LivingEntity) entities.get(entities.size() - 1);
    }

    /** The damage the target takes from one attack, charged by {@code ticks} ticks first. */
    protected float attack(LivingEntity target, int ticks) throws IOException {
        float before = target.getHealth();
        // Health is read before the charging ticks, so any damage or healing during those ticks is
        // counted too.
        run("tick " + ticks, "attack " + target.getId());
        return before - target.getHealth();
    }

    /** Three charged hits with the weapon, the last a finisher; returns the finisher's damage. */
    protected float finisher(String weapon, int ticks, LivingEntity target) throws IOException {
        run("hold " + weapon);
        attack(target, ticks);
        attack(target, ticks);
        return attack(target, ticks);
    }

    protected int stat(String name) {
        // A stat that has not been recorded yet reads as 0.
        return console.player.getStats().getOrDefault(Identifier.fromNamespaceAndPath(Combo.MOD_ID, name), 0);
    }

    /** Whether a line printed since the test began (or since {@link #forgetPrinted}) contains the text. */
    protected boolean printed(String text) {
        // firstLine must not exceed the log's size, so the shared log must not be cleared while a
        // test runs.
        return Log.LINES.subList(firstLine, Log.LINES.size()).stream().anyMatch(line -> line.contains(text));
    }

    protected void forgetPrinted() {
        firstLine = Log.LINES.size();
    }
}
