// Stand-in of NeoForge and its loader's IPayloadContext: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    // The receiving side's player: the ServerPlayer for a server-bound payload, the local player for a client-bound one.
    Player player();
    // The work runs at once (the one process is its own main thread).
    default CompletableFuture<Void> enqueueWork(Runnable task) { task.run(); return CompletableFuture.completedFuture(null); }
}
