// Stand-in of NeoForge and its loader's RegisterCapabilitiesEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.capabilities;

import net.neoforged.fml.event.IModBusEvent;

public class RegisterCapabilitiesEvent extends net.neoforged.bus.api.Event implements net.neoforged.fml.event.IModBusEvent {
}
