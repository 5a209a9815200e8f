// Stand-in of FTB Quests's PlayerInventorySummary: only what the mod and the host use; not the real code.
package dev.ftb.mods.ftbquests.util;

import java.util.*;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class PlayerInventorySummary {
    private static final List<ItemStack> nonEmptyStacks = new ArrayList<>();
    private static final Map<Item, List<ItemStack>> stacksByItem = new HashMap<>();

    public static void build(ServerPlayer player) {
        nonEmptyStacks.clear();
        stacksByItem.clear();
        Container inv = player.getInventory();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            if (stack.isEmpty()) continue;
            nonEmptyStacks.add(stack);
            stacksByItem.computeIfAbsent(stack.getItem(), k -> new ArrayList<>()).add(stack);
        }
    }

    public static long getCount(Item item) { return stacksByItem.getOrDefault(item, List.of()).stream().mapToLong(ItemStack::getCount).sum(); }
}
