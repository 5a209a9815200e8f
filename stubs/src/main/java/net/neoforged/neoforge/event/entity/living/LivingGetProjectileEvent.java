// Stand-in of NeoForge and its loader's LivingGetProjectileEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

// Fired when a ranged weapon looks for its ammunition; the handler may supply another stack.
public class LivingGetProjectileEvent extends LivingEvent {
    private final ItemStack weapon;
    private ItemStack ammo;

    public LivingGetProjectileEvent(LivingEntity entity, ItemStack weapon, ItemStack ammo) { super(entity); this.weapon = weapon; this.ammo = ammo; }
    public ItemStack getProjectileWeaponItemStack() { return weapon; }
    public ItemStack getProjectileItemStack() { return ammo; }
    public void setProjectileItemStack(ItemStack ammo) { this.ammo = ammo; }
}
