// Stand-in for Fabric API's payload type registry (Fabric is not served here): one per direction, holding each
// payload's codec and its receiver on the far side; delivery encodes and decodes the payload as a connection would.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<C> {
    private static final PayloadTypeRegistry<ServerPlayNetworking.Context> C2S = new PayloadTypeRegistry<>();
    private static final PayloadTypeRegistry<ClientPlayNetworking.Context> S2C = new PayloadTypeRegistry<>();
    private final Map<class_8710.class_9154<?>, class_9139<? super class_9129, ?>> codecs = new HashMap<>();
    private final Map<class_8710.class_9154<?>, BiConsumer<class_8710, C>> receivers = new HashMap<>();

    public static PayloadTypeRegistry<ServerPlayNetworking.Context> playC2S() { return C2S; }

    public static PayloadTypeRegistry<ClientPlayNetworking.Context> playS2C() { return S2C; }

    /**
     * Re-registering replaces the codec here, whereas Fabric API throws for a duplicate id.
     */
    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) { codecs.put(id, codec); }

    @SuppressWarnings("unchecked")
    public <T extends class_8710> boolean registerReceiver(class_8710.class_9154<T> id, BiConsumer<T, C> receiver) {
        return receivers.putIfAbsent(id, (payload, context) -> receiver.accept((T) payload, context)) == null;
    }

    /** Fails for a payload type that was never registered, as the game's connection does. */
    @SuppressWarnings("unchecked")
    public void deliver(class_8710 payload, C context) {
        class_9139<class_9129, class_8710> codec = (class_9139<class_9129, class_8710>) codecs.get(payload.method_56479());
        if (codec == null) throw new IllegalArgumentException("Unregistered payload type " + payload.method_56479());
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        class_8710 received = codec.decode(buf);
        BiConsumer<class_8710, C> receiver = receivers.get(received.method_56479());
        if (receiver != null) receiver.accept(received, context);
    }
}
