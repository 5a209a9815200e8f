/*
 * Opens a GuideME guide from this item, keyed by the item's registry id, but only while the
 * guideme mod is loaded; otherwise the use passes.
 */
package com.selbetra.gugs.item;

import com.selbetra.gugs.compat.guideme.GuideMECompat;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;

/**
 * Opens the mod's guide, whose id is the item's own, when GuideME is installed. Without GuideME
 * the item does nothing.
 */
public class GUGSGuideItem extends Item {
    public GUGSGuideItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Checked on both sides, so neither side claims the use and GuideMECompat is never reached
        // when GuideME is absent.
        if (!ModList.get().isLoaded("guideme")) {
            return InteractionResultHolder.pass(stack);
        }
        // The guide is opened from the server only; the client just reports success.
        if (!level.isClientSide()) {
            GuideMECompat.openGuide(player, BuiltInRegistries.ITEM.getKey(this));
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}
