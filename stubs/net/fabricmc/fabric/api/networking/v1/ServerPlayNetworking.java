// Stand-in for Fabric API's ServerPlayNetworking: payloads between the server and the one client of this
// process. A payload to a player goes to the client only while that client plays as that player.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {

    private static final Map<class_2960, PlayPayloadHandler<?>> HANDLERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return HANDLERS.putIfAbsent(type.id(), handler) == null;
    }

    public static void send(class_3222 player, class_8710 payload) {
        class_8710 received = PayloadTypeRegistry.playS2C().transmit(payload);
        if (ClientPlayNetworking.connectedAs == player) {
            ClientPlayNetworking.receive(received);
        }
    }

    /** A payload that arrived from the client playing as this player. */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, MinecraftServer server, class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) HANDLERS.get(payload.method_56479().id());
        if (handler != null) {
            handler.receive(payload, new Context(player, server));
        }
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_3222 player, MinecraftServer server) {
    }
}
