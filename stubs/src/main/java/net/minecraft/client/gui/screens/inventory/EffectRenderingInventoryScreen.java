// Stand-in of Minecraft's EffectRenderingInventoryScreen: only what the mod and the host use; not the real code.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class EffectRenderingInventoryScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
    // The effects the panel drew in the last frame.
    public List<MobEffectInstance> drawnEffects = List.of();

    public EffectRenderingInventoryScreen(T menu, Inventory playerInventory, Component title) { super(menu, playerInventory, title); }

    @Override public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        renderEffects(g, mouseX, mouseY);
    }

    private void renderEffects(GuiGraphics g, int mouseX, int mouseY) {
        Collection<MobEffectInstance> effects = this.minecraft.player.getActiveEffects();
        drawnEffects = new ArrayList<>(effects);
    }
}
