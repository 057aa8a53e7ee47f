// Stand-in for Minecraft's ServerPlayer: the player on the server, with its connection
// and the movement intent its client last sent.
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    private Vec3 lastClientMoveIntent = Vec3.ZERO;

    public ServerPlayer(Level level, String name) {
        super(level, name);
    }

    public Vec3 getLastClientMoveIntent() {
        return lastClientMoveIntent;
    }

    public void setLastClientMoveIntent(Vec3 intent) {
        lastClientMoveIntent = intent;
    }
}
