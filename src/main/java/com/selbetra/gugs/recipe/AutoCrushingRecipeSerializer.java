/*
 * Reads and writes crushing recipes in two forms: a map codec for data files and a stream codec
 * for network buffers. Both reject result counts outside one to MAX_RESULT_ENTRIES. The codec does
 * this by returning an error result, the decoder by throwing. The recipe constructor then checks
 * the same range again. On the wire the layout is the ingredient, then a varint count, then each
 * result in list order, and decode reads them in exactly the order encode writes them.
 */
package com.selbetra.gugs.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeSerializer;

public final class AutoCrushingRecipeSerializer implements RecipeSerializer<AutoCrushingRecipe> {
	private static final Codec<List<AutoCrushingResult>> RESULTS_CODEC =
			AutoCrushingResult.CODEC.listOf().validate(results -> {
				if (results.isEmpty()) {
					return DataResult.error(() -> "Auto crushing recipe must have at least one result");
				}

				if (results.size() > AutoCrushingRecipe.MAX_RESULT_ENTRIES) {
					return DataResult.error(() -> "Auto crushing recipe cannot have more than "
							+ AutoCrushingRecipe.MAX_RESULT_ENTRIES + " result entries");
				}

				return DataResult.success(results);
			});

	public static final MapCodec<AutoCrushingRecipe> CODEC = RecordCodecBuilder.mapCodec(instance ->
			instance.group(
					Ingredient.CODEC_NONEMPTY.fieldOf("ingredient").forGetter(AutoCrushingRecipe::ingredient),
					RESULTS_CODEC.fieldOf("results").forGetter(AutoCrushingRecipe::results)
			).apply(instance, AutoCrushingRecipe::new));

	public static final StreamCodec<RegistryFriendlyByteBuf, AutoCrushingRecipe> STREAM_CODEC =
			new StreamCodec<>() {
				@Override
				public AutoCrushingRecipe decode(RegistryFriendlyByteBuf buffer) {
					Ingredient ingredient = Ingredient.CONTENTS_STREAM_CODEC.decode(buffer);
					int resultCount = buffer.readVarInt();
					// Checked before the loop, so a count of 0 or 10 fails before any result bytes
					// are read.
					if (resultCount < 1 || resultCount > AutoCrushingRecipe.MAX_RESULT_ENTRIES) {
						throw new IllegalArgumentException("Invalid auto crushing result count: " + resultCount);
					}

					List<AutoCrushingResult> results = new ArrayList<>(resultCount);
					for (int index = 0; index < resultCount; index++) {
						results.add(AutoCrushingResult.STREAM_CODEC.decode(buffer));
					}

					return new AutoCrushingRecipe(ingredient, results);
				}

				@Override
				public void encode(RegistryFriendlyByteBuf buffer, AutoCrushingRecipe recipe) {
					Ingredient.CONTENTS_STREAM_CODEC.encode(buffer, recipe.ingredient());
					// The count must come before the entries because decode reads it first to know
					// how many results follow.
					buffer.writeVarInt(recipe.results().size());

					for (AutoCrushingResult result : recipe.results()) {
						AutoCrushingResult.STREAM_CODEC.encode(buffer, result);
					}
				}
			};

	@Override
	public MapCodec<AutoCrushingRecipe> codec() {
		return CODEC;
	}

	@Override
	public StreamCodec<RegistryFriendlyByteBuf, AutoCrushingRecipe> streamCodec() {
		return STREAM_CODEC;
	}
}
