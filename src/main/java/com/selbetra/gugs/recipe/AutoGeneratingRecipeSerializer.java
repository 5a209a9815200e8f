/*
 * Reads and writes generating recipes as a map codec for data files and a stream codec for network
 * buffers. Both accept only one to MAX_RESULT_ENTRIES results. The codec returns an error result
 * and the decoder throws, and the recipe constructor checks again. On the wire the layout is the
 * fluid ingredient, the base ingredient, a varint count, then each result. decode must read these
 * in the order encode writes them, or later fields are misread.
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
import net.minecraft.world.item.crafting.RecipeSerializer;

public final class AutoGeneratingRecipeSerializer implements RecipeSerializer<AutoGeneratingRecipe> {
	private static final Codec<List<AutoGeneratingResult>> RESULTS_CODEC =
			AutoGeneratingResult.CODEC.listOf().validate(results -> {
				if (results.isEmpty()) {
					return DataResult.error(() -> "Auto generating recipe must have at least one result");
				}

				if (results.size() > AutoGeneratingRecipe.MAX_RESULT_ENTRIES) {
					return DataResult.error(() -> "Auto generating recipe cannot have more than "
							+ AutoGeneratingRecipe.MAX_RESULT_ENTRIES + " result entries");
				}

				return DataResult.success(results);
			});

	public static final MapCodec<AutoGeneratingRecipe> CODEC = RecordCodecBuilder.mapCodec(instance ->
			instance.group(
					AutoGeneratingFluidIngredient.CODEC.fieldOf("fluid").forGetter(AutoGeneratingRecipe::fluid),
					AutoGeneratingBaseIngredient.CODEC.fieldOf("base").forGetter(AutoGeneratingRecipe::base),
					RESULTS_CODEC.fieldOf("results").forGetter(AutoGeneratingRecipe::results)
			).apply(instance, AutoGeneratingRecipe::new));

	public static final StreamCodec<RegistryFriendlyByteBuf, AutoGeneratingRecipe> STREAM_CODEC =
			new StreamCodec<>() {
				@Override
				public AutoGeneratingRecipe decode(RegistryFriendlyByteBuf buffer) {
					AutoGeneratingFluidIngredient fluid = AutoGeneratingFluidIngredient.STREAM_CODEC.decode(buffer);
					AutoGeneratingBaseIngredient base = AutoGeneratingBaseIngredient.STREAM_CODEC.decode(buffer);
					int resultCount = buffer.readVarInt();
					// Rejected before reading any entries, so a count of 0 or 4 fails at once.
					if (resultCount < 1 || resultCount > AutoGeneratingRecipe.MAX_RESULT_ENTRIES) {
						throw new IllegalArgumentException("Invalid auto generating result count: " + resultCount);
					}

					List<AutoGeneratingResult> results = new ArrayList<>(resultCount);
					for (int index = 0; index < resultCount; index++) {
						results.add(AutoGeneratingResult.STREAM_CODEC.decode(buffer));
					}

					return new AutoGeneratingRecipe(fluid, base, results);
				}

				@Override
				public void encode(RegistryFriendlyByteBuf buffer, AutoGeneratingRecipe recipe) {
					AutoGeneratingFluidIngredient.STREAM_CODEC.encode(buffer, recipe.fluid());
					AutoGeneratingBaseIngredient.STREAM_CODEC.encode(buffer, recipe.base());
					// Written after both ingredients and before the entries, because decode reads
					// it at that point to know how many results follow.
					buffer.writeVarInt(recipe.results().size());

					for (AutoGeneratingResult result : recipe.results()) {
						AutoGeneratingResult.STREAM_CODEC.encode(buffer, result);
					}
				}
			};

	@Override
	public MapCodec<AutoGeneratingRecipe> codec() {
		return CODEC;
	}

	@Override
	public StreamCodec<RegistryFriendlyByteBuf, AutoGeneratingRecipe> streamCodec() {
		return STREAM_CODEC;
	}
}
