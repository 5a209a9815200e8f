/*
 * Draws the crusher panel, slot frames, labels and progress arrow entirely from fills and vanilla
 * furnace art, reading progress from AutoCrusherMenu.
 */
package com.selbetra.gugs.client;

import com.selbetra.gugs.menu.AutoCrusherMenu;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;

/**
 * Container screen for the auto crusher, drawn from solid fills like the generator screen, with
 * the furnace arrow showing the batch progress.
 */
public final class AutoCrusherScreen extends AbstractContainerScreen<AutoCrusherMenu> {
	/**
	 * The colours are ARGB with full alpha, since fill draws nothing visible at alpha zero.
	 */
	private static final int PANEL_COLOR = 0xFFC6C6C6;
	private static final int PANEL_LIGHT = 0xFFFFFFFF;
	private static final int PANEL_DARK = 0xFF555555;
	private static final int SLOT_COLOR = 0xFF8B8B8B;
	private static final ResourceLocation FURNACE_TEXTURE = ResourceLocation.withDefaultNamespace("textures/gui/container/furnace.png");
	private static final ResourceLocation FURNACE_PROGRESS_SPRITE = ResourceLocation.withDefaultNamespace("container/furnace/burn_progress");
	/**
	 * The arrow position is relative to the panel's top-left corner, and its 24 by 16 size matches
	 * the vanilla furnace arrow.
	 */
	private static final int ARROW_X = 76;
	private static final int ARROW_Y = 35;
	private static final int ARROW_WIDTH = 24;
	private static final int ARROW_HEIGHT = 16;

	public AutoCrusherScreen(AutoCrusherMenu menu, Inventory playerInventory, Component title) {
		super(menu, playerInventory, title);
		this.imageWidth = 194;
		this.imageHeight = 166;
		this.titleLabelX = 16;
		this.titleLabelY = 6;
		this.inventoryLabelX = 16;
		this.inventoryLabelY = 70;
	}

	@Override
	public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
		// The dim overlay is drawn first so that the panel and slots from super.render sit on top
		// of it.
		guiGraphics.fill(0, 0, this.width, this.height, 0x50000000);
		super.render(guiGraphics, mouseX, mouseY, partialTick);
		// Tooltips come last so they draw above everything else.
		this.renderTooltip(guiGraphics, mouseX, mouseY);
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
		int x = this.leftPos;
		int y = this.topPos;

		guiGraphics.fill(x, y, x + this.imageWidth, y + this.imageHeight, PANEL_COLOR);
		// One-pixel edges give a bevel: light on the top and left, dark on the bottom and right.
		guiGraphics.fill(x, y, x + this.imageWidth, y + 1, PANEL_LIGHT);
		guiGraphics.fill(x, y, x + 1, y + this.imageHeight, PANEL_LIGHT);
		guiGraphics.fill(x, y + this.imageHeight - 1, x + this.imageWidth, y + this.imageHeight, PANEL_DARK);
		guiGraphics.fill(x + this.imageWidth - 1, y, x + this.imageWidth, y + this.imageHeight, PANEL_DARK);

		// Every slot of the menu gets a frame at its own position.
		this.menu.slots.forEach(slot -> drawSlot(guiGraphics, x + slot.x, y + slot.y));

		// The empty arrow is cut from the furnace texture region starting at (79, 34), which sits
		// under the progress sprite.
		guiGraphics.blit(FURNACE_TEXTURE, x + ARROW_X, y + ARROW_Y, 79, 34, ARROW_WIDTH, ARROW_HEIGHT);
		// The fraction maps to pixels: 0.5 rounds to 12 of 24. The clamp keeps fractions outside 0
		// to 1 inside the arrow.
		int progressWidth = Mth.clamp(Math.round(this.menu.getProgressFraction() * ARROW_WIDTH), 0, ARROW_WIDTH);
		// At zero width no scissor is set up, which avoids an empty clip region.
		if (progressWidth > 0) {
			// The full sprite is drawn but clipped to the first progressWidth columns, so the
			// arrow fills from left to right.
			guiGraphics.enableScissor(x + ARROW_X, y + ARROW_Y, x + ARROW_X + progressWidth, y + ARROW_Y + ARROW_HEIGHT);
			guiGraphics.blitSprite(FURNACE_PROGRESS_SPRITE, x + ARROW_X, y + ARROW_Y, ARROW_WIDTH, ARROW_HEIGHT);
			guiGraphics.disableScissor();
		}
	}

	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		// Label positions are panel-relative because renderLabels already draws offset to the
		// panel.
		guiGraphics.drawString(this.font, this.title, this.titleLabelX, this.titleLabelY, 0x404040, false);
		guiGraphics.drawString(this.font, Component.translatable("container.inventory"), this.inventoryLabelX, this.inventoryLabelY, 0x404040, false);
	}

	private static void drawSlot(GuiGraphics guiGraphics, int x, int y) {
		// The layered fills leave a dark line on the top and left and a light line on the bottom
		// and right, around a 16 by 16 grey well.
		guiGraphics.fill(x - 1, y - 1, x + 17, y + 17, PANEL_DARK);
		guiGraphics.fill(x, y, x + 17, y + 17, PANEL_LIGHT);
		guiGraphics.fill(x, y, x + 16, y + 16, SLOT_COLOR);
	}
}
