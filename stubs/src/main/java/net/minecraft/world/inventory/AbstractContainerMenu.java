// Stand-in of Minecraft's AbstractContainerMenu: only what the mod and the host use; not the real code.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
}
