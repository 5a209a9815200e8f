// Stand-in of Minecraft's Inventory: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;

public class Inventory implements Container {
}
