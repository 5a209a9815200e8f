// Stand-in of NeoForge and its loader's EntityEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.event.entity;

public abstract class EntityEvent extends net.neoforged.bus.api.Event {
    public static class Size extends EntityEvent {
    }
}
