/*
 * Draws the generator's container screen from one 256 by 256 texture sheet, cutting the panel, a
 * vertical energy bar and a slot highlight from it. renderBg paints the panel, then the bar sized
 * from the menu's scaled energy, then the highlight behind the hovered slot. render adds the
 * standard item tooltip and, while the mouse is over the bar, a tooltip of generation, stored
 * energy, capacity and any boost time left.
 */
package com.selbetra.gugs.client;

import com.selbetra.gugs.menu.KittyGeneratorMenu;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public final class KittyGeneratorScreen extends AbstractContainerScreen<KittyGeneratorMenu> {
    /**
     * The panel occupies the top-left 196 by 167 region, and the bar and highlight sprites sit in
     * the column starting at u 197, just right of it.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("gugs", "textures/gui/kitty_generator_gui.png");
    private static final int TEXTURE_WIDTH = 256;
    private static final int TEXTURE_HEIGHT = 256;
    /**
     * Bar position relative to the panel's top-left corner; the same values bound the hover test
     * for the tooltip.
     */
    private static final int ENERGY_X = 135;
    private static final int ENERGY_Y = 36;
    private static final int ENERGY_WIDTH = 6;
    private static final int ENERGY_HEIGHT = 18;
    private static final int ENERGY_U = 197;
    private static final int ENERGY_V = 0;
    /**
     * The highlight sprite is 18 pixels square, one pixel wider on each side than a 16-pixel item,
     * and sits directly below the 18-pixel bar sprite.
     */
    private static final int HIGHLIGHT_U = 197;
    private static final int HIGHLIGHT_V = 18;
    private static final int HIGHLIGHT_SIZE = 18;

    public KittyGeneratorScreen(final KittyGeneratorMenu menu, final Inventory playerInventory, final Component title) {
        super(menu, playerInventory, title);
        // The base screen centres leftPos and topPos from these sizes, so they must match the
        // panel region of the texture; label positions are relative to the panel.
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
        if (this.isMouseOverEnergyBar(mouseX, mouseY)) {
            this.renderEnergyTooltip(guiGraphics, mouseX, mouseY);
        }
    }

    @Override
    protected void renderBg(final GuiGraphics guiGraphics, final float partialTick, final int mouseX, final int mouseY) {
        guiGraphics.blit(TEXTURE, this.leftPos, this.topPos, 0.0F, 0.0F, this.imageWidth, this.imageHeight, TEXTURE_WIDTH, TEXTURE_HEIGHT);
        this.renderEnergyBar(guiGraphics);
        // Drawn in the background pass, so the slot's item is painted over the highlight.
        this.renderHoveredSlotHighlight(guiGraphics);
    }

    private void renderEnergyBar(final GuiGraphics guiGraphics) {
        // Expected to be from 0 to ENERGY_HEIGHT pixels; at zero nothing is drawn.
        final int filledPixels = this.menu.getScaledEnergy(ENERGY_HEIGHT);
        if (filledPixels <= 0) {
            return;
        }

        // The bar fills from the bottom up, so skip the empty top part.
        final int offset = ENERGY_HEIGHT - filledPixels;
        // Screen y and texture v move down by the same offset, so the visible part is the bottom
        // of the sprite: with 12 filled pixels the offset is 6, and texture rows 6 to 17 are drawn
        // at panel y 42 to 53.
        guiGraphics.blit(
            TEXTURE,
            this.leftPos + ENERGY_X,
            this.topPos + ENERGY_Y + offset,
            ENERGY_U,
            ENERGY_V + offset,
            ENERGY_WIDTH,
            filledPixels,
            TEXTURE_WIDTH,
            TEXTURE_HEIGHT
        );
    }

    private void renderHoveredSlotHighlight(final GuiGraphics guiGraphics) {
        final Slot hovered = this.hoveredSlot;
        if (hovered == null || !hovered.isActive()) {
            return;
        }

        guiGraphics.blit(
            TEXTURE,
            this.leftPos + hovered.x - 1,
            this.topPos + hovered.y - 1,
            HIGHLIGHT_U,
            HIGHLIGHT_V,
            HIGHLIGHT_SIZE,
            HIGHLIGHT_SIZE,
            TEXTURE_WIDTH,
            TEXTURE_HEIGHT
        );
    }

    private boolean isMouseOverEnergyBar(final double mouseX, final double mouseY) {
        final int x = this.leftPos + ENERGY_X;
        final int y = this.topPos + ENERGY_Y;
        // Half-open bounds: with leftPos 0, x 135 to 140 hits and 141 does not, matching the
        // 6-pixel bar width.
        return mouseX >= x && mouseX < x + ENERGY_WIDTH && mouseY >= y && mouseY < y + ENERGY_HEIGHT;
    }

    private void renderEnergyTooltip(final GuiGraphics guiGraphics, final int mouseX, final int mouseY) {
        final Component generationValue = Component.literal(Integer.toString(this.menu.getCurrentGeneration())).withStyle(ChatFormatting.GRAY);
        final Component storedValue = Component.literal(Integer.toString(this.menu.getStoredEnergy())).withStyle(ChatFormatting.GRAY);
        final Component capacityValue = Component.literal(Integer.toString(this.menu.getEnergyCapacity())).withStyle(ChatFormatting.GRAY);

        final Component generationLine = Component.translatable("tooltip.gugs.kitty_generator.generation", generationValue).withStyle(ChatFormatting.WHITE);
        final Component energyLine = Component.translatable("tooltip.gugs.kitty_generator.energy", storedValue, capacityValue).withStyle(ChatFormatting.WHITE);

        final List<Component> tooltip;
        final int boostTicks = this.menu.getBoostTicksRemaining();
        // The boost line appears only while ticks remain; Locale.ROOT keeps a dot as the
        // separator, so 30 ticks show as 1.5.
        if (boostTicks > 0) {
            // Ticks to seconds at 20 ticks per second.
            final String seconds = String.format(Locale.ROOT, "%.1f", boostTicks / 20.0D);
            final Component boostValue = Component.literal(seconds).withStyle(ChatFormatting.GRAY);
            final Component boostLine = Component.translatable("tooltip.gugs.kitty_generator.boost_time", boostValue).withStyle(ChatFormatting.WHITE);
            tooltip = List.of(generationLine, energyLine, boostLine);
        } else {
            tooltip = List.of(generationLine, energyLine);
        }

        guiGraphics.renderTooltip(this.font, tooltip, Optional.empty(), mouseX, mouseY);
    }
}
