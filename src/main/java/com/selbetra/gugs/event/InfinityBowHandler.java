/*
 * Lets a non-creative player fire a projectile weapon enchanted with Infinity while holding no
 * arrows. It does this by supplying one copy of the weapon's default creative ammo when the
 * projectile lookup came back empty. It runs at the lowest priority, so it only fills an empty
 * result that every other listener has left alone, and only while the config option is on.
 */
package com.selbetra.gugs.event;

import com.selbetra.gugs.Config;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingGetProjectileEvent;

public final class InfinityBowHandler {
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onGetProjectile(LivingGetProjectileEvent event) {
        if (!Config.ALLOW_INFINITY_WITHOUT_ARROWS.get()) return;
        if (!(event.getEntity() instanceof Player player)) return;
        // Players with instant build are left to the normal handling.
        if (player.getAbilities().instabuild) return;

        ItemStack weaponStack = event.getProjectileWeaponItemStack();
        if (!(weaponStack.getItem() instanceof ProjectileWeaponItem projectileWeaponItem)) return;

        ItemStack projectileStack = event.getProjectileItemStack();
        // Any projectile already found, whether from the inventory or from another listener, is
        // kept as it is.
        if (!projectileStack.isEmpty()) return;

        Holder<Enchantment> infinity = player.level().registryAccess()
                .lookupOrThrow(Registries.ENCHANTMENT)
                .getOrThrow(Enchantments.INFINITY);
        // The Infinity level is read from the weapon's own enchantments; a level of 0 means no
        // Infinity, so the projectile stays empty.
        if (EnchantmentHelper.getEnchantmentsForCrafting(weaponStack).getLevel(infinity) <= 0) return;

        ItemStack defaultAmmo = projectileWeaponItem.getDefaultCreativeAmmo(player, weaponStack);
        // Only arrow-type default ammo is supplied; a weapon whose default ammo is anything else
        // keeps an empty projectile.
        if (defaultAmmo.isEmpty() || !(defaultAmmo.getItem() instanceof ArrowItem)) return;

        // A one-item copy is handed out rather than the default ammo stack itself.
        event.setProjectileItemStack(defaultAmmo.copyWithCount(1));
    }
}
