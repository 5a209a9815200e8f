// Stand-in of Minecraft's MerchantContainer: only what the mod and the host use; not the real code.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public class MerchantContainer implements Container {
}
