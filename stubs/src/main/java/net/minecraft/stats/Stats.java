// Stand-in of Minecraft's Stats: only what the mod and the host use; not the real code.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class Stats {
    public static final StatType<Item> ITEM_USED = new StatType<>("used");
    public static final StatType<ResourceLocation> CUSTOM = new StatType<>("custom");
    public static final ResourceLocation TIME_SINCE_REST = ResourceLocation.withDefaultNamespace("time_since_rest");
}
