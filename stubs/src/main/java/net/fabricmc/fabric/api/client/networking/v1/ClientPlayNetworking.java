// Stand-in for Fabric API's client networking (Fabric is not served here): sends as the current client's player.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return PayloadTypeRegistry.playS2C().registerReceiver(id, handler::receive);
    }

    /**
     * Unlike Fabric, which sends over the connection, this stub delivers to the server receiver
     * within the call.
     */
    public static void send(class_8710 payload) {
        PayloadTypeRegistry.playC2S().deliver(payload, new ServerPlayNetworking.Context(class_310.method_1551().player));
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client) {
    }
}
