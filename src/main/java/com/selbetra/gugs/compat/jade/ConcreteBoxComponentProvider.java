/*
 * Swaps the object name that Jade shows for a concrete box block for a name derived from the box's
 * colour, drawn in white. The name comes from ConcreteBoxContents.getBoxName, and the single enum
 * constant is the instance that GugsJadePlugin registers. Nothing is cached, so the name is
 * rebuilt each time Jade asks for the tooltip.
 */
package com.selbetra.gugs.compat.jade;

import com.selbetra.gugs.blockentity.ConcreteBoxBlockEntity;
import com.selbetra.gugs.feature.concretebox.ConcreteBoxContents;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.JadeIds;
import snownee.jade.api.config.IPluginConfig;

public enum ConcreteBoxComponentProvider implements IBlockComponentProvider {
    INSTANCE;

    /**
     * Unique id Jade uses to tell this provider apart from others, for example in its plugin
     * config.
     */
    private static final ResourceLocation UID = ResourceLocation.fromNamespaceAndPath("gugs", "concrete_box_name");

    @Override
    public ResourceLocation getUid() {
        return UID;
    }

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        // The provider is registered for the block class, but the block entity can still be absent
        // or of another type, so any other case leaves Jade's default tooltip as it is.
        if (!(accessor.getBlockEntity() instanceof ConcreteBoxBlockEntity box)) {
            return;
        }
        if (box.isRemoved()) {
            return;
        }
        // The name is copied before styling so that the white colour does not change the component
        // that getBoxName returned.
        Component name = ConcreteBoxContents.getBoxName(box.getColor()).copy().withStyle(ChatFormatting.WHITE);
        tooltip.replace(JadeIds.CORE_OBJECT_NAME, name);
    }
}
