// Stand-in of Minecraft's Merchant: only what the mod and the host use; not the real code.
package net.minecraft.world.item.trading;

public interface Merchant {
}
