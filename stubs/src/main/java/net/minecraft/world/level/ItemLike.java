// Stand-in of Minecraft's ItemLike: only what the mod and the host use; not the real code.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
