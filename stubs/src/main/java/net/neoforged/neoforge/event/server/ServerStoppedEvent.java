// Stand-in of NeoForge and its loader's ServerStoppedEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.event.server;

public class ServerStoppedEvent extends net.neoforged.bus.api.Event {
}
