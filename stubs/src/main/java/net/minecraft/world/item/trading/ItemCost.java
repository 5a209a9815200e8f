// Stand-in of Minecraft's ItemCost: only what the mod and the host use; not the real code.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.Item;

public record ItemCost(Item item, int count) {
}
