/*
 * Gives one player the same cooldown on every item in the forge hammer shared-cooldown tag, so
 * using one tagged item locks them all. If the tag has no entries, nothing gets a cooldown.
 */
package com.selbetra.gugs.hammer;

import com.selbetra.gugs.tag.ModItemTags;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.player.Player;

public final class ForgeHammerCooldowns {
    private ForgeHammerCooldowns() {
    }

    public static void applySharedCooldown(Player player, int cooldownTicks) {
        BuiltInRegistries.ITEM.getTagOrEmpty(ModItemTags.FORGE_HAMMER_SHARED_COOLDOWN)
                .forEach(holder -> player.getCooldowns().addCooldown(holder.value(), cooldownTicks));
    }
}
