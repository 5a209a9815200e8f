// Stand-in of Minecraft's ProjectileWeaponItem: only what the mod and the host use; not the real code.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;

public abstract class ProjectileWeaponItem extends Item {
    public static final Predicate<ItemStack> ARROW_ONLY = s -> s.getItem() instanceof ArrowItem;
    public ProjectileWeaponItem(Properties properties) { super(properties); }
    public Predicate<ItemStack> getSupportedHeldProjectiles() { return getAllSupportedProjectiles(); }
    public abstract Predicate<ItemStack> getAllSupportedProjectiles();
    public static ItemStack getHeldProjectile(LivingEntity entity, Predicate<ItemStack> p) {
        for (InteractionHand h : new InteractionHand[]{InteractionHand.OFF_HAND, InteractionHand.MAIN_HAND}) if (p.test(entity.getItemInHand(h))) return entity.getItemInHand(h);
        return ItemStack.EMPTY;
    }
    @Override public int getEnchantmentValue() { return 1; }

    // The ammo used for one shot: with Infinity on the weapon (plain arrows) or infinite materials, a copy; else one taken from the stack.
    protected static List<ItemStack> draw(ItemStack weapon, ItemStack ammo, LivingEntity shooter) {
        if (ammo.isEmpty()) return List.of();
        Holder<Enchantment> infinity = shooter.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(Enchantments.INFINITY);
        boolean free = shooter instanceof Player p && p.getAbilities().instabuild || EnchantmentHelper.getItemEnchantmentLevel(infinity, weapon) > 0 && ammo.is(Items.ARROW);
        if (free) return List.of(ammo.copyWithCount(1));
        ItemStack shot = ammo.split(1);
        if (ammo.isEmpty() && shooter instanceof Player p) p.getInventory().removeItem(ammo);
        return List.of(shot);
    }
}
