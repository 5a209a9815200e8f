// Stand-in of NeoForge and its loader's DamageContainer: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.common.damagesource;

import net.minecraft.world.damagesource.DamageSource;

// One hurt: its source and the damage as the hurt events change it.
public class DamageContainer {
    private final DamageSource source;
    private final float originalDamage;
    private float newDamage;

    public DamageContainer(DamageSource source, float originalDamage) { this.source = source; this.originalDamage = newDamage = originalDamage; }
    public DamageSource getSource() { return source; }
    public float getOriginalDamage() { return originalDamage; }
    public float getNewDamage() { return newDamage; }
    public void setNewDamage(float damage) { newDamage = damage; }
}
