/*
 * Describes one possible output of an auto-generating recipe: an item stack and its chance, from 0
 * to 1. The JSON codec and the network codec both build instances through the compact constructor,
 * so every decoded value passes the same checks.
 */
package com.selbetra.gugs.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public record AutoGeneratingResult(ItemStack stack, float chance) {
    /**
     * In JSON, "chance" may be left out and then defaults to 1.0, so the stack is always produced;
     * a value such as 1.5 fails to load.
     */
    public static final Codec<AutoGeneratingResult> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ItemStack.CODEC
                    .fieldOf("stack")
                    .forGetter(AutoGeneratingResult::stack),
            Codec.floatRange(0.0f, 1.0f)
                    .optionalFieldOf("chance", 1.0f)
                    .forGetter(AutoGeneratingResult::chance)
    ).apply(instance, AutoGeneratingResult::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, AutoGeneratingResult> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public AutoGeneratingResult decode(RegistryFriendlyByteBuf buffer) {
                    // The read order is stack, then float, and encode must write the fields in
                    // exactly this order.
                    final ItemStack stack = ItemStack.STREAM_CODEC.decode(buffer);
                    final float chance = buffer.readFloat();
                    return new AutoGeneratingResult(stack, chance);
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buffer, AutoGeneratingResult result) {
                    ItemStack.STREAM_CODEC.encode(buffer, result.stack());
                    buffer.writeFloat(result.chance());
                }
            };

    public AutoGeneratingResult {
        if (stack.isEmpty()) {
            throw new IllegalArgumentException("Auto generating result stack cannot be empty");
        }
        // Example: 0.25 passes, while -0.1 or 1.01 throws.
        if (chance < 0.0f || chance > 1.0f) {
            throw new IllegalArgumentException("Auto generating result chance must be between 0 and 1");
        }

        // The stack is stored as a copy, so later edits to the caller's stack do not change this
        // result.
        stack = stack.copy();
    }

    /**
     * Each call returns a fresh copy, so consumers can change its count or components without
     * altering the stored stack.
     */
    public ItemStack copyStack() {
        return this.stack.copy();
    }
}
