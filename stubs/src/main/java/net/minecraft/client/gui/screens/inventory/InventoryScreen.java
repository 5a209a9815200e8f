// Stand-in of Minecraft's InventoryScreen: only what the mod and the host use; not the real code.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends EffectRenderingInventoryScreen<net.minecraft.world.inventory.InventoryMenu> {
}
