// Stand-in of NeoForge and its loader's RegisterClientExtensionsEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.client.event;

import net.neoforged.fml.event.IModBusEvent;

public class RegisterClientExtensionsEvent extends net.neoforged.bus.api.Event implements net.neoforged.fml.event.IModBusEvent {
}
