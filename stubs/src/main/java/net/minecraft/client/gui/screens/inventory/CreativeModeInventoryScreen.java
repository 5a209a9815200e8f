// Stand-in of Minecraft's CreativeModeInventoryScreen: only what the mod and the host use; not the real code.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

// Shown on its inventory tab: the player's slots and preview.
public class CreativeModeInventoryScreen extends EffectRenderingInventoryScreen<AbstractContainerMenu> {
    public CreativeModeInventoryScreen(LocalPlayer player) { super(player.inventoryMenu, player.getInventory(), Component.empty()); }

    @Override protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) { minecraft.renderPlayer(minecraft.player, partialTick); }
}
