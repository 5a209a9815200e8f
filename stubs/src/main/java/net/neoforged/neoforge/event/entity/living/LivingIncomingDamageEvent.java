// Stand-in of NeoForge and its loader's LivingIncomingDamageEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

// Fired first when an entity is hurt; cancelling it stops the damage.
public class LivingIncomingDamageEvent extends LivingEvent implements net.neoforged.bus.api.ICancellableEvent {
    private final DamageContainer container;

    public LivingIncomingDamageEvent(LivingEntity entity, DamageContainer container) { super(entity); this.container = container; }
    public DamageContainer getContainer() { return container; }
    public DamageSource getSource() { return container.getSource(); }
    public float getOriginalAmount() { return container.getOriginalDamage(); }
    public float getAmount() { return container.getNewDamage(); }
    public void setAmount(float amount) { container.setNewDamage(amount); }
}
