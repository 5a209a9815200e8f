// Stand-in of Minecraft's CreativeModeInventoryScreen: only what the mod and the host use; not the real code.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.inventory.AbstractContainerMenu;

public class CreativeModeInventoryScreen extends EffectRenderingInventoryScreen<net.minecraft.world.inventory.AbstractContainerMenu> {
}
