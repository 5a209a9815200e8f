/*
 * Draws the auto generator screen from plain fills instead of a background texture: renderBg
 * paints a bevelled grey panel, the fluid tank, the slot frames and a furnace-style progress
 * arrow, all offset from leftPos/topPos. Tank contents are read every frame from the block entity
 * the menu exposes, so the tank stays empty and shows no tooltip while that is null. Hovering the
 * tank adds a tooltip, and a left or right click on it sends the server a payload carrying only
 * the block position, where the actual interaction happens.
 */
package com.selbetra.gugs.client;

import com.selbetra.gugs.blockentity.AutoGeneratorBlockEntity;
import com.selbetra.gugs.menu.AutoGeneratorMenu;
import com.selbetra.gugs.network.AutoGeneratorTankInteractionPayload;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.InventoryMenu;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.network.PacketDistributor;

public final class AutoGeneratorScreen extends AbstractContainerScreen<AutoGeneratorMenu> {
	private static final int PANEL_COLOR = 0xFFC6C6C6;
	private static final int PANEL_LIGHT = 0xFFFFFFFF;
	private static final int PANEL_DARK = 0xFF555555;
	private static final int SLOT_COLOR = 0xFF8B8B8B;
	private static final int TANK_BACKGROUND = 0xFF8B8B8B;
	private static final ResourceLocation FURNACE_TEXTURE = ResourceLocation.withDefaultNamespace("textures/gui/container/furnace.png");
	private static final ResourceLocation FURNACE_PROGRESS_SPRITE = ResourceLocation.withDefaultNamespace("container/furnace/burn_progress");
	/**
	 * Tank and arrow positions are relative to the panel's top-left corner and are shared by
	 * drawing, hit-testing and clipping, so changing one moves all three.
	 */
	private static final int TANK_X = 34;
	private static final int TANK_Y = 38;
	private static final int TANK_WIDTH = 16;
	private static final int TANK_HEIGHT = 16;
	private static final int ARROW_X = 72;
	private static final int ARROW_Y = 39;
	private static final int ARROW_WIDTH = 24;
	private static final int ARROW_HEIGHT = 16;

	public AutoGeneratorScreen(AutoGeneratorMenu menu, Inventory playerInventory, Component title) {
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
		// Translucent black over the whole window dims the world, drawn before super.render so the
		// panel lands on top of it.
		guiGraphics.fill(0, 0, this.width, this.height, 0x50000000);
		super.render(guiGraphics, mouseX, mouseY, partialTick);
		this.renderTooltip(guiGraphics, mouseX, mouseY);
		// The tank is not a slot, so the slot tooltip from renderTooltip never covers it and this
		// separate hover test is needed.
		if (this.isMouseOverTank(mouseX, mouseY)) {
			this.renderTankTooltip(guiGraphics, mouseX, mouseY);
		}
	}

	@Override
	protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
		int x = this.leftPos;
		int y = this.topPos;

		// Fill the panel, then one-pixel light top and left edges and dark bottom and right edges
		// for a raised look.
		guiGraphics.fill(x, y, x + this.imageWidth, y + this.imageHeight, PANEL_COLOR);
		guiGraphics.fill(x, y, x + this.imageWidth, y + 1, PANEL_LIGHT);
		guiGraphics.fill(x, y, x + 1, y + this.imageHeight, PANEL_LIGHT);
		guiGraphics.fill(x, y + this.imageHeight - 1, x + this.imageWidth, y + this.imageHeight, PANEL_DARK);
		guiGraphics.fill(x + this.imageWidth - 1, y, x + this.imageWidth, y + this.imageHeight, PANEL_DARK);

		drawTank(guiGraphics, x + TANK_X, y + TANK_Y);
		for (int index = 0; index < AutoGeneratorMenu.MACHINE_SLOT_COUNT; index++) {
			drawSlot(guiGraphics, x + 124 + index * 18, y + 38);
		}

		// Player inventory is three rows of nine from y 82, then the hotbar at y 140, leaving a
		// gap below the last row, which ends at 136.
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 9; column++) {
				drawSlot(guiGraphics, x + 16 + column * 18, y + 82 + row * 18);
			}
		}

		for (int column = 0; column < 9; column++) {
			drawSlot(guiGraphics, x + 16 + column * 18, y + 140);
		}

		// The empty arrow is the 24x16 region at 79,34 of the vanilla furnace texture; the filled
		// sprite is drawn over it, clipped to the progress width.
		guiGraphics.blit(FURNACE_TEXTURE, x + ARROW_X, y + ARROW_Y, 79, 34, ARROW_WIDTH, ARROW_HEIGHT);
		// Scales the fraction to pixels and clamps it, e.g. 0.5 gives round(12.0) = 12 pixels, and
		// values outside 0..1 cannot spill past the arrow.
		int progressWidth = Mth.clamp(Math.round(this.menu.getProgressFraction() * ARROW_WIDTH), 0, ARROW_WIDTH);
		if (progressWidth > 0) {
			guiGraphics.enableScissor(x + ARROW_X, y + ARROW_Y, x + ARROW_X + progressWidth, y + ARROW_Y + ARROW_HEIGHT);
			guiGraphics.blitSprite(FURNACE_PROGRESS_SPRITE, x + ARROW_X, y + ARROW_Y, ARROW_WIDTH, ARROW_HEIGHT);
			guiGraphics.disableScissor();
		}
	}

	private void drawTank(GuiGraphics guiGraphics, int x, int y) {
		// Same bevel as drawSlot: a dark frame one pixel outside, a light layer shifted one pixel
		// down and right so only its bottom and right edges show, then the inner background.
		guiGraphics.fill(x - 1, y - 1, x + TANK_WIDTH + 1, y + TANK_HEIGHT + 1, PANEL_DARK);
		guiGraphics.fill(x, y, x + TANK_WIDTH + 1, y + TANK_HEIGHT + 1, PANEL_LIGHT);
		guiGraphics.fill(x, y, x + TANK_WIDTH, y + TANK_HEIGHT, TANK_BACKGROUND);
		AutoGeneratorBlockEntity blockEntity = this.menu.getBlockEntity();
		if (blockEntity == null) {
			return;
		}

		FluidStack fluidStack = blockEntity.getFluidTank().getFluid();
		if (fluidStack.isEmpty()) {
			return;
		}

		renderFluid(guiGraphics, fluidStack, x, y, TANK_WIDTH, TANK_HEIGHT, blockEntity.getFluidTank().getCapacity());
	}

	private static void renderFluid(GuiGraphics guiGraphics, FluidStack fluidStack, int x, int y, int width, int height, int capacity) {
		if (fluidStack.isEmpty() || capacity <= 0) {
			return;
		}

		IClientFluidTypeExtensions properties = IClientFluidTypeExtensions.of(fluidStack.getFluid());
		ResourceLocation texture = properties.getStillTexture(fluidStack);
		if (texture == null) {
			return;
		}

		TextureAtlasSprite sprite = Minecraft.getInstance().getTextureAtlas(InventoryMenu.BLOCK_ATLAS).apply(texture);
		// Rounds up with a floor of one pixel so any non-empty tank shows fluid: with capacity
		// 4000 and height 16, 500 units gives 2.0, i.e. 2 pixels, and 1 unit gives 0.004, raised
		// to 1.
		int fillHeight = Mth.clamp(Mth.ceil((float) fluidStack.getAmount() / capacity * height), 1, height);
		int tint = properties.getTintColor(fluidStack);
		float alpha = ((tint >>> 24) & 0xFF) / 255.0F;
		float red = ((tint >>> 16) & 0xFF) / 255.0F;
		float green = ((tint >>> 8) & 0xFF) / 255.0F;
		float blue = (tint & 0xFF) / 255.0F;
		// A tint with a zero top byte would draw nothing, so it is treated as fully opaque.
		if (alpha <= 0.0F) {
			alpha = 1.0F;
		}

		int fluidTop = y + height - fillHeight;
		// Tile the sprite upward from the bottom; the scissor clips it to the fill level.
		guiGraphics.enableScissor(x, fluidTop, x + width, y + height);
		guiGraphics.setColor(red, green, blue, alpha);
		// Loops while a tile still reaches fluidTop; with height 16 it runs once, at drawY = y,
		// and the scissor hides the part above the fill.
		for (int drawY = y + height - 16; drawY >= fluidTop - 15; drawY -= 16) {
			guiGraphics.blit(x, drawY, 0, 16, 16, sprite);
		}
		// Restore white before leaving, otherwise later draws in the frame would keep the fluid
		// tint.
		guiGraphics.setColor(1.0F, 1.0F, 1.0F, 1.0F);
		guiGraphics.disableScissor();
	}

	private void renderTankTooltip(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		AutoGeneratorBlockEntity blockEntity = this.menu.getBlockEntity();
		if (blockEntity == null) {
			return;
		}

		FluidStack fluidStack = blockEntity.getFluidTank().getFluid();
		List<Component> tooltip = fluidStack.isEmpty()
				? List.of(
						Component.translatable("gui.gugs.auto_generator.empty"),
						Component.translatable("gui.gugs.auto_generator.tank_interaction"))
				: List.of(
						fluidStack.getHoverName(),
						Component.translatable("gui.gugs.auto_generator.fluid_amount", fluidStack.getAmount(), blockEntity.getFluidTank().getCapacity()),
						Component.translatable("gui.gugs.auto_generator.tank_interaction"));

		guiGraphics.renderTooltip(this.font, tooltip, Optional.empty(), mouseX, mouseY);
	}

	private boolean isMouseOverTank(double mouseX, double mouseY) {
		int x = this.leftPos + TANK_X;
		int y = this.topPos + TANK_Y;
		// Half-open bounds, so exactly the 16x16 tank area is a hit and its frame is not.
		return mouseX >= x && mouseX < x + TANK_WIDTH && mouseY >= y && mouseY < y + TANK_HEIGHT;
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		// Only left (0) and right (1) buttons act on the tank; returning true keeps super from
		// also handling the click.
		if ((button == 0 || button == 1) && this.isMouseOverTank(mouseX, mouseY)) {
			PacketDistributor.sendToServer(new AutoGeneratorTankInteractionPayload(this.menu.getBlockPos()));
			return true;
		}

		return super.mouseClicked(mouseX, mouseY, button);
	}

	@Override
	protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		guiGraphics.drawString(this.font, this.title, this.titleLabelX, this.titleLabelY, 0x404040, false);
		guiGraphics.drawString(this.font, Component.translatable("container.inventory"), this.inventoryLabelX, this.inventoryLabelY, 0x404040, false);
	}

	private static void drawSlot(GuiGraphics guiGraphics, int x, int y) {
		guiGraphics.fill(x - 1, y - 1, x + 17, y + 17, PANEL_DARK);
		guiGraphics.fill(x, y, x + 17, y + 17, PANEL_LIGHT);
		guiGraphics.fill(x, y, x + 16, y + 16, SLOT_COLOR);
	}
}
