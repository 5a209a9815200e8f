/*
 * Block item that only overrides its name, translating the usual description id and coloring it
 * with a fixed RGB value; placement and everything else come from BlockItem.
 */
package com.selbetra.gugs.item;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public final class SwissArmyCrateBlockItem extends BlockItem {
	private static final TextColor NAME_COLOR = TextColor.fromRgb(0xC44C57);

	public SwissArmyCrateBlockItem(Block block, Properties properties) {
		super(block, properties);
	}

	@Override
	public Component getName(ItemStack stack) {
		return Component.translatable(getDescriptionId(stack)).withStyle(style -> style.withColor(NAME_COLOR));
	}
}
