// Stand-in of NeoForge and its loader's ModelEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.client.event;

import net.neoforged.fml.event.IModBusEvent;

public abstract class ModelEvent extends net.neoforged.bus.api.Event {
    public static class RegisterAdditional extends ModelEvent implements net.neoforged.fml.event.IModBusEvent {
    }
}
