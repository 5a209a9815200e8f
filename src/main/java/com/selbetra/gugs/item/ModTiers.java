/*
 * Tool tiers for the two forge hammers. Both copy iron's speed, damage bonus, enchantability and
 * drop limits, and differ only in durability.
 */
package com.selbetra.gugs.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.SimpleTier;

public final class ModTiers {
    public static final Tier FORGE_HAMMER = new SimpleTier(
            BlockTags.INCORRECT_FOR_IRON_TOOL,
            250,
            6.0F,
            2.0F,
            14,
            () -> Ingredient.of(Blocks.IRON_BLOCK)
    );

    /**
     * 1561 uses, matching diamond, against 250 for the standard hammer; both are repaired with an
     * iron block.
     */
    public static final Tier DURABLE_FORGE_HAMMER = new SimpleTier(
            BlockTags.INCORRECT_FOR_IRON_TOOL,
            1561,
            6.0F,
            2.0F,
            14,
            () -> Ingredient.of(Blocks.IRON_BLOCK)
    );

    private ModTiers() {
    }
}
