/*
 * Turns the configured currency list into at most three distinct item ids, and answers which
 * stacks count as currency and how much one bag may hold of each. The resolved list is cached in
 * volatile fields. It is rebuilt only when the configured list no longer equals the copy saved at
 * the last rebuild. Until the config spec is loaded, no currency is active and capacity falls back
 * to Integer.MAX_VALUE.
 */
package com.selbetra.gugs.feature.moneybag;

import com.selbetra.gugs.Config;
import com.selbetra.gugs.item.EasyMoneybagItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class MoneybagCurrencies {
    /**
     * This is null until the first rebuild, so the equals check fails and the first call always
     * resolves.
     */
    private static volatile List<? extends String> previousConfig;
    private static volatile List<ResourceLocation> active = List.of();

    private MoneybagCurrencies() {}

    public static List<ResourceLocation> active() {
        if (!Config.SPEC.isLoaded()) return List.of();
        List<? extends String> configured = Config.MONEYBAG_CURRENCIES.get();
        // Re-resolve only when the configured list has changed.
        if (!configured.equals(previousConfig)) {
            List<ResourceLocation> resolved = new ArrayList<>();
            for (String entry : configured) {
                ResourceLocation id = ResourceLocation.tryParse(entry.trim());
                // Unparsable ids and repeats are skipped without counting toward the limit of
                // three. For example, a, a, b, c, d yields a, b, c.
                if (id == null || resolved.contains(id)) continue;
                Item item = resolve(id);
                // Ids with no registered item resolve to AIR and are dropped. Moneybags themselves
                // are dropped too, so a bag can never be a currency.
                if (item == Items.AIR || item instanceof EasyMoneybagItem) continue;
                resolved.add(id);
                if (resolved.size() == 3) break;
            }
            active = List.copyOf(resolved);
            previousConfig = List.copyOf(configured);
        }
        return active;
    }

    public static Item resolve(ResourceLocation id) { return BuiltInRegistries.ITEM.getOptional(id).orElse(Items.AIR); }

    public static boolean isPlain(ItemStack stack) {
        // Any component patch disqualifies the stack. A renamed or enchanted copy of a currency
        // item is therefore not plain and is refused.
        return !stack.isEmpty() && !(stack.getItem() instanceof EasyMoneybagItem) && stack.getComponentsPatch().isEmpty();
    }

    public static boolean accepts(ItemStack stack) {
        return isPlain(stack) && active().contains(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    /**
     * Capacity is a per-currency limit for a single bag, and it is read from the config on every
     * call.
     */
    public static long capacity() { return Config.SPEC.isLoaded() ? Config.MONEYBAG_CAPACITY.get() : Integer.MAX_VALUE; }
}
