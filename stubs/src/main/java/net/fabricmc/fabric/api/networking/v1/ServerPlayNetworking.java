// Stand-in for Fabric API's server networking (Fabric is not served here).
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return PayloadTypeRegistry.playC2S().registerReceiver(id, handler::receive);
    }

    /**
     * Hands the payload straight to client handlers in process, where Fabric sends a packet.
     */
    public static void send(class_3222 player, class_8710 payload) {
        player.client.received.add(payload);
        PayloadTypeRegistry.playS2C().deliver(payload, new ClientPlayNetworking.Context(player.client));
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_3222 player) {
    }
}
