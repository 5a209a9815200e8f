// Stand-in of NeoForge and its loader's RegisterEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.registries;

import net.neoforged.fml.event.IModBusEvent;

public class RegisterEvent extends net.neoforged.bus.api.Event implements net.neoforged.fml.event.IModBusEvent {
}
