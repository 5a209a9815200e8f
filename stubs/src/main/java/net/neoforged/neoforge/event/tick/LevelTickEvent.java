// Stand-in of NeoForge and its loader's LevelTickEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.event.tick;

public abstract class LevelTickEvent extends net.neoforged.bus.api.Event {
    public static class Pre extends LevelTickEvent {
    }
    public static class Post extends LevelTickEvent {
    }
}
