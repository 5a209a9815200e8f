// Stand-in of Minecraft's Item: only what the mod and the host use; not the real code.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    public static class Properties {
    }
    public interface TooltipContext {
    }
}
