// Stand-in of Minecraft's InventoryScreen: only what the mod and the host use; not the real code.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends EffectRenderingInventoryScreen<InventoryMenu> {
    public InventoryScreen(Player player) { super(player.inventoryMenu, player.getInventory(), Component.translatable("container.crafting")); }

    // The player preview beside the slots.
    @Override protected void renderBg(GuiGraphics g, float partialTick, int mouseX, int mouseY) { minecraft.renderPlayer(minecraft.player, partialTick); }
}
