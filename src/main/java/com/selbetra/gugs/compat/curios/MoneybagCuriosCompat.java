/*
 * Supplies MoneybagService with the money bags a player wears in Curios slots. register installs
 * equipped as the service's equipment provider, and equipped walks every slot type and collects
 * the bag stacks it finds.
 */
package com.selbetra.gugs.compat.curios;

import com.selbetra.gugs.feature.moneybag.MoneybagService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class MoneybagCuriosCompat {
    private MoneybagCuriosCompat() {
    }

    public static void register() {
        MoneybagService.setEquipmentProvider(MoneybagCuriosCompat::equipped);
    }

    /**
     * Slot types are visited in key order and slots by index, so the list order stays stable
     * between calls. Inactive slots are skipped, and a player with no curios inventory yields an
     * empty list.
     */
    private static List<ItemStack> equipped(Player player) {
        List<ItemStack> bags = new ArrayList<>();
        CuriosApi.getCuriosInventory(player).ifPresent(inventory ->
            inventory.getCurios().entrySet().stream()
                .sorted(Map.Entry.comparingByKey())
                .forEach(entry -> {
                    IDynamicStackHandler stacks = entry.getValue().getStacks();
                    for (int index = 0; index < stacks.getSlots(); index++) {
                        ItemStack stack = stacks.getStackInSlot(index);
                        if (inventory.isSlotActive(entry.getKey(), index) && MoneybagService.isBag(stack)) {
                            bags.add(stack);
                        }
                    }
                })
        );
        return bags;
    }
}
