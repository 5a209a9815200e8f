// Stand-in of NeoForge and its loader's ServerTickEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.event.tick;

import java.util.function.BooleanSupplier;
import net.minecraft.server.MinecraftServer;

public abstract class ServerTickEvent extends net.neoforged.bus.api.Event {
    private final BooleanSupplier hasTime;
    private final MinecraftServer server;

    protected ServerTickEvent(BooleanSupplier hasTime, MinecraftServer server) { this.hasTime = hasTime; this.server = server; }
    public MinecraftServer getServer() { return server; }
    public boolean hasTime() { return hasTime.getAsBoolean(); }

    public static class Pre extends ServerTickEvent { public Pre(BooleanSupplier hasTime, MinecraftServer server) { super(hasTime, server); } }
    public static class Post extends ServerTickEvent { public Post(BooleanSupplier hasTime, MinecraftServer server) { super(hasTime, server); } }
}
