// Stand-in of NeoForge and its loader's LivingDamageEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.common.damagesource.DamageContainer;

public abstract class LivingDamageEvent extends LivingEvent {
    protected final DamageContainer container;

    protected LivingDamageEvent(LivingEntity entity, DamageContainer container) { super(entity); this.container = container; }
    public DamageContainer getContainer() { return container; }
    public DamageSource getSource() { return container.getSource(); }
    public float getOriginalDamage() { return container.getOriginalDamage(); }
    public float getNewDamage() { return container.getNewDamage(); }

    // Fired just before the damage (after armour and resistance) is taken from health; the handler may change it.
    public static class Pre extends LivingDamageEvent {
        public Pre(LivingEntity entity, DamageContainer container) { super(entity, container); }
        public void setNewDamage(float damage) { container.setNewDamage(damage); }
    }
    // Fired after the damage was taken.
    public static class Post extends LivingDamageEvent {
        public Post(LivingEntity entity, DamageContainer container) { super(entity, container); }
    }
}
