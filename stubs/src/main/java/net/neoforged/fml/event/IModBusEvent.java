// Stand-in of NeoForge and its loader's IModBusEvent: only what the mod and the host use; not the real code.
package net.neoforged.fml.event;

public interface IModBusEvent {
}
