/*
 * Holds the block entity type tag key gugs:speed_honey_bottle_blacklist as a constant; the private
 * constructor prevents instances.
 */
package com.selbetra.gugs.tag;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class ModBlockEntityTypeTags {
    public static final TagKey<BlockEntityType<?>> SPEED_HONEY_BOTTLE_BLACKLIST = TagKey.create(
            Registries.BLOCK_ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath("gugs", "speed_honey_bottle_blacklist")
    );

    private ModBlockEntityTypeTags() {
    }
}
