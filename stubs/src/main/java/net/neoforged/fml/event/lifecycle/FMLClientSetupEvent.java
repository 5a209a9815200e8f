// Stand-in of NeoForge and its loader's FMLClientSetupEvent: only what the mod and the host use; not the real code.
package net.neoforged.fml.event.lifecycle;

public class FMLClientSetupEvent extends net.neoforged.bus.api.Event implements net.neoforged.fml.event.IModBusEvent {
}
