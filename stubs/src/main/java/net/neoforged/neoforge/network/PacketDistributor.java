// Stand-in of NeoForge and its loader's PacketDistributor: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.*;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

// A payload is encoded with its registered STREAM_CODEC, decoded, and handled at once on the receiving side.
public final class PacketDistributor {
    // Host: what each side has received (decoded), in order.
    public static final List<CustomPacketPayload> SERVER_RECEIVED = new ArrayList<>(), CLIENT_RECEIVED = new ArrayList<>();

    // From the client (the local player) to its server player.
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... more) {
        LocalPlayer local = Minecraft.getInstance().player;
        for (CustomPacketPayload p : list(payload, more)) deliver(p, local.server, true);
    }
    // To the client of that player; only the local player has a client in this process, others get nothing.
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... more) {
        LocalPlayer local = Minecraft.getInstance().player;
        if (local != null && local.server == player) for (CustomPacketPayload p : list(payload, more)) deliver(p, local, false);
    }

    private static List<CustomPacketPayload> list(CustomPacketPayload first, CustomPacketPayload[] more) { List<CustomPacketPayload> l = new ArrayList<>(List.of(more)); l.addFirst(first); return l; }
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(CustomPacketPayload payload, Player receiver, boolean toServer) {
        PayloadRegistrar.Registration r = PayloadRegistrar.REGISTERED.get(payload.type().id());
        if (r == null || !(toServer ? r.toServer() : r.toClient())) throw new UnsupportedOperationException("Payload " + payload.type().id() + " is not registered to go to the " + (toServer ? "server" : "client"));
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), receiver.registryAccess());
        ((StreamCodec) r.codec()).encode(buf, payload);
        CustomPacketPayload decoded = (CustomPacketPayload) ((StreamCodec) r.codec()).decode(buf);
        (toServer ? SERVER_RECEIVED : CLIENT_RECEIVED).add(decoded);
        ((IPayloadHandler) r.handler()).handle(decoded, (IPayloadContext) () -> receiver);
    }
}
