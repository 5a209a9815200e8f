// Stand-in of NeoForge and its loader's LivingKnockBackEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

// Cancelling it stops the knockback; the handler may change strength and direction.
public class LivingKnockBackEvent extends LivingEvent implements net.neoforged.bus.api.ICancellableEvent {
    private float strength;
    private double ratioX, ratioZ;

    public LivingKnockBackEvent(LivingEntity entity, float strength, double ratioX, double ratioZ) { super(entity); this.strength = strength; this.ratioX = ratioX; this.ratioZ = ratioZ; }
    public float getStrength() { return strength; }
    public double getRatioX() { return ratioX; }
    public double getRatioZ() { return ratioZ; }
    public void setStrength(float strength) { this.strength = strength; }
}
