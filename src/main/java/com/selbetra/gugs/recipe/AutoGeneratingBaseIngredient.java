/*
 * Describes the block a generating recipe expects as its base, given either by a block registry id
 * or by a block tag id. The raw codec reads both fields as optional, and both CODEC and the stream
 * decoder run validate to require exactly one of them. test resolves the stored id against a live
 * block state, trying the block id first and the tag only when no block id is set. On the wire
 * each id is written as a presence boolean, followed by the id when it is present.
 */
package com.selbetra.gugs.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public record AutoGeneratingBaseIngredient(Optional<ResourceLocation> blockId, Optional<ResourceLocation> tagId) {
	/**
	 * Unvalidated, and kept private so outside code only reaches the checked CODEC.
	 */
	private static final Codec<AutoGeneratingBaseIngredient> RAW_CODEC = RecordCodecBuilder.create(instance ->
			instance.group(
					ResourceLocation.CODEC.optionalFieldOf("block").forGetter(AutoGeneratingBaseIngredient::blockId),
					ResourceLocation.CODEC.optionalFieldOf("tag").forGetter(AutoGeneratingBaseIngredient::tagId)
			).apply(instance, AutoGeneratingBaseIngredient::new));

	public static final Codec<AutoGeneratingBaseIngredient> CODEC =
			RAW_CODEC.validate(AutoGeneratingBaseIngredient::validate);

	public static final StreamCodec<RegistryFriendlyByteBuf, AutoGeneratingBaseIngredient> STREAM_CODEC =
			new StreamCodec<>() {
				@Override
				public AutoGeneratingBaseIngredient decode(RegistryFriendlyByteBuf buffer) {
					Optional<ResourceLocation> blockId = readOptionalResourceLocation(buffer);
					Optional<ResourceLocation> tagId = readOptionalResourceLocation(buffer);
					AutoGeneratingBaseIngredient ingredient = new AutoGeneratingBaseIngredient(blockId, tagId);
					DataResult<AutoGeneratingBaseIngredient> validation = validate(ingredient);
					// Throwing rejects a packet carrying both ids or neither, the same inputs
					// CODEC refuses when parsing data.
					if (validation.error().isPresent()) {
						throw new IllegalArgumentException(validation.error().get().message());
					}

					return ingredient;
				}

				@Override
				public void encode(RegistryFriendlyByteBuf buffer, AutoGeneratingBaseIngredient ingredient) {
					writeOptionalResourceLocation(buffer, ingredient.blockId());
					writeOptionalResourceLocation(buffer, ingredient.tagId());
				}
			};

	public AutoGeneratingBaseIngredient {
		// Null becomes empty so test and validate can call isPresent safely; the one-of rule is
		// not enforced here, so direct construction can still give both or neither.
		blockId = blockId == null ? Optional.empty() : blockId;
		tagId = tagId == null ? Optional.empty() : tagId;
	}

	public boolean test(BlockState state) {
		// Air never matches, whatever id or tag is set.
		if (state.isAir()) {
			return false;
		}

		if (this.blockId.isPresent()) {
			// Exact registry-id equality, so a block id matches that one block only, not other
			// blocks sharing a tag with it.
			ResourceLocation actualBlockId = BuiltInRegistries.BLOCK.getKey(state.getBlock());
			return this.blockId.get().equals(actualBlockId);
		}

		if (this.tagId.isPresent()) {
			// The TagKey is rebuilt on each call, and state.is checks whether the state's block
			// belongs to that tag.
			TagKey<Block> tag = TagKey.create(Registries.BLOCK, this.tagId.get());
			return state.is(tag);
		}

		// Reached only when neither id is set, which validate rejects for parsed and decoded
		// values.
		return false;
	}

	public boolean usesBlock() {
		return this.blockId.isPresent();
	}

	public boolean usesTag() {
		return this.tagId.isPresent();
	}

	private static DataResult<AutoGeneratingBaseIngredient> validate(AutoGeneratingBaseIngredient ingredient) {
		boolean hasBlock = ingredient.blockId().isPresent();
		boolean hasTag = ingredient.tagId().isPresent();
		// Equal flags cover both failing cases: both ids present or both absent.
		if (hasBlock == hasTag) {
			return DataResult.error(() -> "Auto generating base ingredient must define exactly one of 'block' or 'tag'");
		}

		return DataResult.success(ingredient);
	}

	private static Optional<ResourceLocation> readOptionalResourceLocation(RegistryFriendlyByteBuf buffer) {
		// Each id has one boolean prefix written by writeOptionalResourceLocation; reading the id
		// only when that boolean is true keeps the reader aligned with the writer.
		if (!buffer.readBoolean()) {
			return Optional.empty();
		}

		return Optional.of(buffer.readResourceLocation());
	}

	private static void writeOptionalResourceLocation(RegistryFriendlyByteBuf buffer, Optional<ResourceLocation> value) {
		buffer.writeBoolean(value.isPresent());
		value.ifPresent(buffer::writeResourceLocation);
	}
}
