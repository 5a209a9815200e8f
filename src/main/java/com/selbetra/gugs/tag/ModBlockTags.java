/*
 * Declares block tag keys in the gugs namespace, each built by the private create helper from its
 * path name. The class only holds these constants, and the private constructor prevents instances.
 */
package com.selbetra.gugs.tag;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

public final class ModBlockTags {
    public static final TagKey<Block> FORGE_HAMMER_CRUSHES_TO_GRAVEL = create("forge_hammer_crushes_to_gravel");
    public static final TagKey<Block> FORGE_HAMMER_CRUSHES_TO_SAND = create("forge_hammer_crushes_to_sand");
    public static final TagKey<Block> GOLDEN_LEAF_CHARM_BUDDING_BLOCKS = create("golden_leaf_charm_budding_blocks");
    public static final TagKey<Block> GENERATOR_ACTIVATORS = create("generator_activators");

    private ModBlockTags() {
    }

    private static TagKey<Block> create(String name) {
        return TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("gugs", name));
    }
}
