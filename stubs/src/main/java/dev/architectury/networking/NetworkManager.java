// Stand-in for Architectury's NetworkManager: delivers each payload in-process between the
// server and the integrated client, encoded through its StreamCodec and decoded on the other
// side; work a receiver queues runs on the receiving side's next tick.
package dev.architectury.networking;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import stubhost.Log;

public final class NetworkManager {
    private static final Map<Side, Map<Identifier, Receiver<?>>> RECEIVERS = new EnumMap<>(Side.class);
    private static final Map<Side, List<Runnable>> QUEUED = new EnumMap<>(Side.class);

    private NetworkManager() {
    }

    public static Side s2c() {
        return Side.S2C;
    }

    public static Side c2s() {
        return Side.C2S;
    }

    public static <T extends CustomPacketPayload> void registerReceiver(
            Side side, CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
        RECEIVERS.computeIfAbsent(side, key -> new HashMap<>()).put(type.id(), new Receiver<>(codec, receiver));
    }

    /**
     * The player argument is ignored and the payload reaches the single in-process client;
     * Architectury sends it only over that player's connection.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        deliver(Side.S2C, payload);
    }

    public static void sendToPlayers(Iterable<ServerPlayer> players, CustomPacketPayload payload) {
        players.forEach(player -> sendToPlayer(player, payload));
    }

    public static void sendToServer(CustomPacketPayload payload) {
        deliver(Side.C2S, payload);
    }

    /** Runs the work queued on that side since its last tick. */
    public static void runQueued(Side side) {
        List<Runnable> work = QUEUED.remove(side);
        if (work != null) {
            work.forEach(Runnable::run);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(Side side, CustomPacketPayload payload) {
        Identifier id = payload.type().id();
        Receiver<T> receiver = (Receiver<T>) RECEIVERS.getOrDefault(side, Map.of()).get(id);
        if (receiver == null) {
            throw new IllegalStateException("no " + side + " receiver for " + id);
        }
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        receiver.codec().encode(buffer, (T) payload);
        T decoded = receiver.codec().decode(buffer);
        Log.record(side.name().toLowerCase() + " " + id + " " + decoded + " (" + buffer.writtenBytes() + " bytes)");
        receiver.receiver().receive(decoded, new PacketContext() {
            @Override
            public Player getPlayer() {
                // Gives the client's player even for client-to-server payloads, where
                // Architectury's context gives the sending server player.
                return Minecraft.getInstance().player;
            }

            @Override
            public void queue(Runnable task) {
                // Work waits for runQueued on this side; Architectury instead hands it to the
                // receiving side's main thread.
                QUEUED.computeIfAbsent(side, key -> new ArrayList<>()).add(task);
            }
        });
    }

    public enum Side {
        S2C,
        C2S
    }

    public interface PacketContext {
        Player getPlayer();

        void queue(Runnable task);
    }

    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    private record Receiver<T>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
    }
}
