// Stand-in of NeoForge and its loader's PlayerTickEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.event.tick;

import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public abstract class PlayerTickEvent extends net.neoforged.neoforge.event.entity.player.PlayerEvent {
    public static class Pre extends PlayerTickEvent {
    }
    public static class Post extends PlayerTickEvent {
    }
}
