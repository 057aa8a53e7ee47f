// Stand-in for Minecraft's ServerGamePacketListenerImpl: sends packets to the player's client.
package net.minecraft.server.network;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import stubhost.Log;

public final class ServerGamePacketListenerImpl {
    public void send(ClientboundSetEntityMotionPacket packet) {
        Log.record("s2c " + packet);
    }
}
