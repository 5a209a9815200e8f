// Stand-in of NeoForge and its loader's EntityRenderersEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.client.event;

import net.neoforged.fml.event.IModBusEvent;

public abstract class EntityRenderersEvent extends net.neoforged.bus.api.Event implements net.neoforged.fml.event.IModBusEvent {
    public static class RegisterRenderers extends EntityRenderersEvent {
    }
}
