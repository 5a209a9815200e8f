// Stand-in of NeoForge and its loader's ClientTickEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.client.event;

public abstract class ClientTickEvent extends net.neoforged.bus.api.Event {
    public static class Pre extends ClientTickEvent {
    }
    public static class Post extends ClientTickEvent {
    }
}
