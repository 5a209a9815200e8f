/*
 * Draws the interface's container screen from one 256 by 256 texture sheet: a panel, a vertical
 * progress bar and a hovered-slot highlight. renderBg reads leftPos and topPos once and passes
 * them to both helpers, drawing the panel first so the bar and highlight sit on top. render adds
 * only the standard item tooltip, with no tooltip for the bar.
 */
package com.selbetra.gugs.client;

import com.selbetra.gugs.menu.SwissArmyInterfaceMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public final class SwissArmyInterfaceScreen extends AbstractContainerScreen<SwissArmyInterfaceMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("gugs", "textures/gui/swiss_army_interface_gui.png");
    private static final int TEXTURE_WIDTH = 256;
    private static final int TEXTURE_HEIGHT = 256;
    /**
     * Bar position relative to the panel, with its sprite in the column at u 197, just right of
     * the 196-pixel panel.
     */
    private static final int PROGRESS_X = 135;
    private static final int PROGRESS_Y = 36;
    private static final int PROGRESS_WIDTH = 6;
    private static final int PROGRESS_HEIGHT = 18;
    private static final int PROGRESS_U = 197;
    private static final int PROGRESS_V = 0;
    private static final int HIGHLIGHT_U = 197;
    private static final int HIGHLIGHT_V = 18;
    private static final int HIGHLIGHT_SIZE = 18;

    public SwissArmyInterfaceScreen(final SwissArmyInterfaceMenu menu, final Inventory playerInventory, final Component title) {
        super(menu, playerInventory, title);
        // The base screen centres the panel from these sizes, so they must match the panel region
        // of the texture.
        this.imageWidth = 196;
        this.imageHeight = 167;
        this.titleLabelX = 7;
        this.titleLabelY = 5;
        this.inventoryLabelX = 7;
        this.inventoryLabelY = 73;
    }

    @Override
    public void render(final GuiGraphics guiGraphics, final int mouseX, final int mouseY, final float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(final GuiGraphics guiGraphics, final float partialTick, final int mouseX, final int mouseY) {
        final int left = this.leftPos;
        final int top = this.topPos;

        guiGraphics.blit(TEXTURE, left, top, 0.0F, 0.0F, this.imageWidth, this.imageHeight, TEXTURE_WIDTH, TEXTURE_HEIGHT);
        this.renderProgressBar(guiGraphics, left, top);
        this.renderCustomHoveredSlotHighlight(guiGraphics, left, top);
    }

    private void renderProgressBar(final GuiGraphics guiGraphics, final int left, final int top) {
        // Expected to be from 0 to PROGRESS_HEIGHT; at zero no bar is drawn.
        final int scaledHeight = this.menu.getScaledProgress(PROGRESS_HEIGHT);
        if (scaledHeight <= 0) {
            return;
        }

        // The bar fills from the bottom up, so skip the empty top part.
        final int verticalOffset = PROGRESS_HEIGHT - scaledHeight;
        final int drawX = left + PROGRESS_X;
        // Screen y and texture v share the offset, so the bottom of the sprite shows: a scaled
        // height of 5 gives offset 13, drawn at panel y 49 to 53 from texture rows 13 to 17.
        final int drawY = top + PROGRESS_Y + verticalOffset;
        final int textureV = PROGRESS_V + verticalOffset;

        guiGraphics.blit(
            TEXTURE,
            drawX,
            drawY,
            PROGRESS_U,
            textureV,
            PROGRESS_WIDTH,
            scaledHeight,
            TEXTURE_WIDTH,
            TEXTURE_HEIGHT
        );
    }

    private void renderCustomHoveredSlotHighlight(final GuiGraphics guiGraphics, final int left, final int top) {
        final Slot hovered = this.hoveredSlot;
        // Both a missing and an inactive hovered slot skip the highlight.
        if (hovered == null || !hovered.isActive()) {
            return;
        }

        guiGraphics.blit(
            TEXTURE,
            left + hovered.x - 1,
            top + hovered.y - 1,
            HIGHLIGHT_U,
            HIGHLIGHT_V,
            HIGHLIGHT_SIZE,
            HIGHLIGHT_SIZE,
            TEXTURE_WIDTH,
            TEXTURE_HEIGHT
        );
    }
}
