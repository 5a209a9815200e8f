/*
 * Converts weaving recipes to and from JSON and network form, one field at a time, using the
 * recipe's accessors for encoding and its constructor for decoding.
 */
package com.selbetra.gugs.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;

public final class WeavingRecipeSerializer implements RecipeSerializer<WeavingRecipe> {
    /**
     * JSON needs a non-empty ingredient, an ingredient_count from 1 to 64 and a valid result
     * stack. None of the fields is optional, so a count of 0 or 65 fails to load.
     */
    private static final MapCodec<WeavingRecipe> CODEC =
        RecordCodecBuilder.mapCodec(instance -> instance.group(
            Ingredient.CODEC_NONEMPTY
                .fieldOf("ingredient")
                .forGetter(WeavingRecipe::ingredient),
            Codec.intRange(1, 64)
                .fieldOf("ingredient_count")
                .forGetter(WeavingRecipe::ingredientCount),
            ItemStack.STRICT_CODEC
                .fieldOf("result")
                .forGetter(WeavingRecipe::result)
        ).apply(instance, WeavingRecipe::new));

    /**
     * The network order is ingredient, then the count as a var-int, then the result. Both sides
     * must use this same order, and decoding passes the fields to the constructor in it.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, WeavingRecipe> STREAM_CODEC =
        StreamCodec.composite(
            Ingredient.CONTENTS_STREAM_CODEC,
            WeavingRecipe::ingredient,
            ByteBufCodecs.VAR_INT,
            WeavingRecipe::ingredientCount,
            ItemStack.STREAM_CODEC,
            WeavingRecipe::result,
            WeavingRecipe::new
        );

    @Override
    public MapCodec<WeavingRecipe> codec() {
        return CODEC;
    }

    @Override
    public StreamCodec<RegistryFriendlyByteBuf, WeavingRecipe> streamCodec() {
        return STREAM_CODEC;
    }
}
