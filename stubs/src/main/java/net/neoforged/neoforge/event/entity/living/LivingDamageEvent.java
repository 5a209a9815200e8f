// Stand-in of NeoForge and its loader's LivingDamageEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.event.entity.living;

public abstract class LivingDamageEvent extends LivingEvent {
    public static class Pre extends LivingDamageEvent {
    }
}
