// Stand-in of NeoForge and its loader's RenderPlayerEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.client.event;

import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public abstract class RenderPlayerEvent extends net.neoforged.neoforge.event.entity.player.PlayerEvent {
    public static class Pre extends RenderPlayerEvent implements net.neoforged.bus.api.ICancellableEvent {
    }
}
