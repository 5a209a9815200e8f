// Stand-in of NeoForge and its loader's LivingShieldBlockEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.damagesource.DamageSource;

// Fired when a shield would block damage; the handler sets how much damage the shield item takes.
public class LivingShieldBlockEvent extends LivingEvent implements net.neoforged.bus.api.ICancellableEvent {
    private final DamageSource source;
    private final float blockedDamage;
    private float shieldDamage;
    private boolean blocked;

    public LivingShieldBlockEvent(LivingEntity blocker, DamageSource source, float blockedDamage, boolean blocked) { super(blocker); this.source = source; this.blockedDamage = shieldDamage = blockedDamage; this.blocked = blocked; }
    public DamageSource getDamageSource() { return source; }
    public float getBlockedDamage() { return blockedDamage; }
    public float getShieldDamage() { return shieldDamage; }
    public void setShieldDamage(float damage) { shieldDamage = damage; }
    public boolean getBlocked() { return blocked; }
    public void setBlocked(boolean blocked) { this.blocked = blocked; }
}
