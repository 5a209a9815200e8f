// Stand-in of NeoForge and its loader's ServerTickEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.event.tick;

public abstract class ServerTickEvent extends net.neoforged.bus.api.Event {
    public static class Pre extends ServerTickEvent {
    }
    public static class Post extends ServerTickEvent {
    }
}
