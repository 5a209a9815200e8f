// Stand-in of NeoForge and its loader's PlayerInteractEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.event.entity.player;

public abstract class PlayerInteractEvent extends PlayerEvent {
    public static class EntityInteract extends PlayerInteractEvent implements net.neoforged.bus.api.ICancellableEvent {
    }
    public static class LeftClickBlock extends PlayerInteractEvent implements net.neoforged.bus.api.ICancellableEvent {
    }
    public static class RightClickBlock extends PlayerInteractEvent implements net.neoforged.bus.api.ICancellableEvent {
    }
}
