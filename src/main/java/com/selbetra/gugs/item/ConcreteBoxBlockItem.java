/*
 * Block item whose display name comes from a color id stored on the stack rather than from the
 * item alone.
 */
package com.selbetra.gugs.item;

import com.selbetra.gugs.component.ModDataComponents;
import com.selbetra.gugs.feature.concretebox.ConcreteBoxContents;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public final class ConcreteBoxBlockItem extends BlockItem {
    public ConcreteBoxBlockItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public Component getName(ItemStack stack) {
        // A stack without the color component is named as white. The stored or default id goes
        // through normalizeColor before the name lookup.
        int colorId = stack.getOrDefault(ModDataComponents.CONCRETE_BOX_COLOR.get(), DyeColor.WHITE.getId());
        return ConcreteBoxContents.getBoxName(ConcreteBoxContents.normalizeColor(colorId));
    }
}
