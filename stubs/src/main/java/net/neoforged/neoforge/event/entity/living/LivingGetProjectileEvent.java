// Stand-in of NeoForge and its loader's LivingGetProjectileEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.event.entity.living;

public class LivingGetProjectileEvent extends LivingEvent {
}
