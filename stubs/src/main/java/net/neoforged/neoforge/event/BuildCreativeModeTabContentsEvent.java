// Stand-in of NeoForge and its loader's BuildCreativeModeTabContentsEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.event;

import net.neoforged.fml.event.IModBusEvent;

public class BuildCreativeModeTabContentsEvent extends net.neoforged.bus.api.Event implements net.neoforged.fml.event.IModBusEvent {
}
