// Stand-in of NeoForge and its loader's RegisterPayloadHandlersEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.network.event;

import net.neoforged.neoforge.network.registration.PayloadRegistrar;

// Host: post one on the mod bus; the registrars fill PayloadRegistrar.REGISTERED.
public class RegisterPayloadHandlersEvent extends net.neoforged.bus.api.Event implements net.neoforged.fml.event.IModBusEvent {
    public PayloadRegistrar registrar(String version) { return new PayloadRegistrar(version); }
}
