// Stand-in of NeoForge and its loader's ArmorHurtEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.event.entity.living;

import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ArmorHurtEvent extends net.neoforged.neoforge.event.entity.player.PlayerEvent implements net.neoforged.bus.api.ICancellableEvent {
}
