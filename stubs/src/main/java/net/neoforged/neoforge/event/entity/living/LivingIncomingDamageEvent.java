// Stand-in of NeoForge and its loader's LivingIncomingDamageEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.event.entity.living;

public class LivingIncomingDamageEvent extends LivingEvent implements net.neoforged.bus.api.ICancellableEvent {
}
