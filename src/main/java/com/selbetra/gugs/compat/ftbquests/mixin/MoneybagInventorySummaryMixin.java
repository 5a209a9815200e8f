/*
 * Makes FTB Quests' inventory summary count the currency held in a player's moneybags as though it
 * were carried items. After the summary's build step finishes, it appends balance snapshot stacks
 * to both of the summary's static collections, but only for players who pass the service's action
 * check.
 */
package com.selbetra.gugs.compat.ftbquests.mixin;

import com.selbetra.gugs.feature.moneybag.MoneybagService;

import dev.ftb.mods.ftbquests.util.PlayerInventorySummary;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PlayerInventorySummary.class, remap = false)
public abstract class MoneybagInventorySummaryMixin {
    /**
     * The same stack object goes into this flat list and into its item's bucket in the map below,
     * so both views of the summary stay consistent.
     */
    @Shadow
    @Final
    private static List<ItemStack> nonEmptyStacks;

    @Shadow
    @Final
    private static Map<Item, List<ItemStack>> stacksByItem;

    @Inject(method = "build", at = @At("TAIL"))
    private static void gugs$includeBalances(ServerPlayer player, CallbackInfo callback) {
        if (!MoneybagService.canAct(player)) {
            return;
        }
        // The map bucket is created on demand, so a currency with no physical stacks in the
        // inventory still gets an entry.
        for (ItemStack stack : MoneybagService.balanceSnapshots(player)) {
            nonEmptyStacks.add(stack);
            stacksByItem.computeIfAbsent(stack.getItem(), key -> new ArrayList<>()).add(stack);
        }
    }
}
