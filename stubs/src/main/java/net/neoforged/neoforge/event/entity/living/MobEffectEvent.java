// Stand-in of NeoForge and its loader's MobEffectEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.event.entity.living;

public abstract class MobEffectEvent extends LivingEvent {
    public static class Applicable extends MobEffectEvent {
    }
}
