// Stand-in of NeoForge and its loader's ClientPlayerNetworkEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.client.event;

public abstract class ClientPlayerNetworkEvent extends net.neoforged.bus.api.Event {
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
