/*
 * Pairs an output stack with a chance between 0 and 1 for one crushing result. The data codec
 * bounds chance and defaults it to 1.0 when it is absent. The stream codec writes the stack, then
 * the raw float. The compact constructor rechecks both rules, so every construction path ends with
 * a non-empty stack, an in-range chance and a private copy of the stack.
 */
package com.selbetra.gugs.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public record AutoCrushingResult(ItemStack stack, float chance) {
	public static final Codec<AutoCrushingResult> CODEC = RecordCodecBuilder.create(instance ->
			instance.group(
					ItemStack.CODEC.fieldOf("stack").forGetter(AutoCrushingResult::stack),
					Codec.floatRange(0.0F, 1.0F).optionalFieldOf("chance", 1.0F).forGetter(AutoCrushingResult::chance)
			).apply(instance, AutoCrushingResult::new));

	public static final StreamCodec<RegistryFriendlyByteBuf, AutoCrushingResult> STREAM_CODEC =
			new StreamCodec<>() {
				@Override
				public AutoCrushingResult decode(RegistryFriendlyByteBuf buffer) {
					ItemStack stack = ItemStack.STREAM_CODEC.decode(buffer);
					// The float is not range-checked here; the constructor below throws for a
					// value such as 1.5.
					float chance = buffer.readFloat();
					return new AutoCrushingResult(stack, chance);
				}

				@Override
				public void encode(RegistryFriendlyByteBuf buffer, AutoCrushingResult result) {
					ItemStack.STREAM_CODEC.encode(buffer, result.stack());
					buffer.writeFloat(result.chance());
				}
			};

	public AutoCrushingResult {
		if (stack.isEmpty()) {
			throw new IllegalArgumentException("Auto crushing result stack cannot be empty");
		}

		if (chance < 0.0F || chance > 1.0F) {
			throw new IllegalArgumentException("Auto crushing result chance must be between 0 and 1");
		}

		// Copying on entry means later changes to the caller's stack do not reach this record.
		stack = stack.copy();
	}

	public ItemStack copyStack() {
		return this.stack.copy();
	}
}
