// Stand-in of NeoForge and its loader's PayloadRegistrar: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.network.registration;

import java.util.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public record Registration(StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, IPayloadHandler<?> handler, boolean toServer, boolean toClient) {}
    // Every registered payload by its type id; PacketDistributor sends through it.
    public static final Map<ResourceLocation, Registration> REGISTERED = new HashMap<>();
    private final String version;

    public PayloadRegistrar(String version) { this.version = version; }
    public PayloadRegistrar versioned(String version) { return new PayloadRegistrar(version); }
    /**
     * Nothing is recorded as optional here, since it returns this unchanged; NeoForge's optional()
     * returns a copy whose payloads are marked optional.
     */
    public PayloadRegistrar optional() { return this; }
    public String version() { return version; }
    private <T extends CustomPacketPayload> PayloadRegistrar add(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toServer, boolean toClient) {
        REGISTERED.put(type.id(), new Registration(codec, handler, toServer, toClient));
        return this;
    }
    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) { return add(type, codec, handler, true, false); }
    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) { return add(type, codec, handler, false, true); }
    public <T extends CustomPacketPayload> PayloadRegistrar playBidirectional(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) { return add(type, codec, handler, true, true); }
}
