// Stand-in of NeoForge and its loader's RegisterCommandsEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.event;

public class RegisterCommandsEvent extends net.neoforged.bus.api.Event {
}
