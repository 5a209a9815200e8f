/*
 * Replaces a block's drops when the breaking tool is in the forge-hammer item tag. Blocks in the
 * gravel tag drop one gravel block, and blocks in the sand tag drop one sand block. The tool and
 * block state are read from the loot context. The codec carries only the base loot conditions, and
 * ModLootModifiers registers it so that loot modifier data can select it.
 */
package com.selbetra.gugs.loot;

import com.selbetra.gugs.tag.ModBlockTags;
import com.selbetra.gugs.tag.ModItemTags;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

public final class ForgeHammerCrushingLootModifier extends LootModifier {

    public static final MapCodec<ForgeHammerCrushingLootModifier> CODEC = RecordCodecBuilder.mapCodec(instance -> codecStart(instance)
            .apply(instance, ForgeHammerCrushingLootModifier::new));

    private ForgeHammerCrushingLootModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        ItemStack tool = context.getParamOrNull(LootContextParams.TOOL);
        BlockState blockState = context.getParamOrNull(LootContextParams.BLOCK_STATE);

        // Loot rolled without a tool or block state, such as from an entity or chest table, passes
        // through unchanged, as does any tool outside the hammer tag.
        if (tool == null || blockState == null || !tool.is(ModItemTags.FORGE_HAMMERS)) {
            return generatedLoot;
        }

        // The gravel tag is checked first and returns early, so a block in both tags yields
        // gravel, never sand.
        if (blockState.is(ModBlockTags.FORGE_HAMMER_CRUSHES_TO_GRAVEL)) {
            // Clearing discards everything the table produced, including extra rolls, so exactly
            // one item results.
            generatedLoot.clear();
            generatedLoot.add(new ItemStack(Blocks.GRAVEL));
            return generatedLoot;
        }

        if (blockState.is(ModBlockTags.FORGE_HAMMER_CRUSHES_TO_SAND)) {
            generatedLoot.clear();
            generatedLoot.add(new ItemStack(Blocks.SAND));
        }

        return generatedLoot;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
