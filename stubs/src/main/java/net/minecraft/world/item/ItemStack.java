// Stand-in of Minecraft's ItemStack: only what the mod and the host use; not the real code.
package net.minecraft.world.item;

public final class ItemStack {
}
