// Stand-in for Minecraft's client: its level, player, options and open screen. The
// integrated client here shares the server's level and player.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import stubhost.Log;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Options options = new Options();
    public Level level;
    public Player player;
    public Screen screen;

    private Minecraft() {
    }

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        Log.record("screen " + (screen == null ? "none" : screen.getTitle().getString()));
        if (screen != null) {
            screen.init(this);
        }
    }
}
