/*
 * Item whose only behavior is a colored display name, built from its normal description id and a
 * fixed RGB text color.
 */
package com.selbetra.gugs.item;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class SwissArmyMaterialItem extends Item {
	private static final TextColor NAME_COLOR = TextColor.fromRgb(0xC44C57);

	public SwissArmyMaterialItem(Properties properties) {
		super(properties);
	}

	@Override
	public Component getName(ItemStack stack) {
		return Component.translatable(getDescriptionId(stack)).withStyle(style -> style.withColor(NAME_COLOR));
	}
}
