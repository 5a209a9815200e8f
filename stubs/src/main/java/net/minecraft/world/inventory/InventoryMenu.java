// Stand-in of Minecraft's InventoryMenu: only what the mod and the host use; not the real code.
package net.minecraft.world.inventory;

public class InventoryMenu extends AbstractContainerMenu {
}
