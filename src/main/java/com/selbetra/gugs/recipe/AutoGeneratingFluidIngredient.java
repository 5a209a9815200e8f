/*
 * Describes one fluid requirement for a recipe that names either a single fluid id or a fluid tag,
 * with the amount fixed at 1000 mB. The same validate method guards the JSON codec and the network
 * decoder, so an ingredient from either source has exactly one selector and amount 1000. The
 * compact constructor turns null Optionals into empty ones, and test matches a FluidStack against
 * whichever selector is present.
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
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.FluidStack;

/// Exactly one 1,000 mB fluid requirement, given either by fluid id or by fluid tag.
public record AutoGeneratingFluidIngredient(
        Optional<ResourceLocation> fluidId,
        Optional<ResourceLocation> tagId,
        int amount
) {
    /**
     * This is the default when 'amount' is absent and the only value validate accepts.
     */
    public static final int REQUIRED_AMOUNT = 1000;

    /**
     * This is the unchecked shape: both selectors are optional and a missing amount becomes 1000;
     * CODEC wraps it with validate.
     */
    private static final Codec<AutoGeneratingFluidIngredient> RAW_CODEC = RecordCodecBuilder.create(instance -> instance
            .group(
                    ResourceLocation.CODEC.optionalFieldOf("fluid")
                            .forGetter(AutoGeneratingFluidIngredient::fluidId),
                    ResourceLocation.CODEC.optionalFieldOf("tag").forGetter(AutoGeneratingFluidIngredient::tagId),
                    Codec.INT.optionalFieldOf("amount", REQUIRED_AMOUNT).forGetter(AutoGeneratingFluidIngredient::amount)
            )
            .apply(instance, AutoGeneratingFluidIngredient::new));

    /**
     * An error from validate fails decoding; e.g. JSON with both 'fluid' and 'tag', or with
     * 'amount': 500, is rejected.
     */
    public static final Codec<AutoGeneratingFluidIngredient> CODEC = RAW_CODEC.validate(
            AutoGeneratingFluidIngredient::validate);

    /**
     * Wire layout is a presence flag plus id for fluid, then the same for tag, then amount as a
     * VarInt; encode and decode must keep this order.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, AutoGeneratingFluidIngredient> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public AutoGeneratingFluidIngredient decode(RegistryFriendlyByteBuf buffer) {
                    Optional<ResourceLocation> fluidId = readOptionalResourceLocation(buffer);
                    Optional<ResourceLocation> tagId = readOptionalResourceLocation(buffer);
                    int amount = buffer.readVarInt();
                    AutoGeneratingFluidIngredient ingredient = new AutoGeneratingFluidIngredient(
                            fluidId, tagId, amount);
                    // Re-runs the codec's checks and throws, because decode returns a value and
                    // has no error result to carry.
                    DataResult<AutoGeneratingFluidIngredient> validation = validate(ingredient);
                    if (validation.error().isPresent()) {
                        throw new IllegalArgumentException(validation.error().get().message());
                    }
                    return ingredient;
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buffer, AutoGeneratingFluidIngredient ingredient) {
                    writeOptionalResourceLocation(buffer, ingredient.fluidId());
                    writeOptionalResourceLocation(buffer, ingredient.tagId());
                    buffer.writeVarInt(ingredient.amount());
                }
            };

    /**
     * Null Optionals become empty ones, so accessors, test and validate never see null.
     */
    public AutoGeneratingFluidIngredient {
        fluidId = fluidId == null ? Optional.empty() : fluidId;
        tagId = tagId == null ? Optional.empty() : tagId;
    }

    public boolean test(FluidStack stack) {
        // The stack needs at least the required amount; e.g. 1500 mB passes a 1000 mB requirement
        // and 999 mB fails, and an empty stack never matches.
        if (stack.isEmpty() || stack.getAmount() < amount) return false;
        // The fluid id is checked first; after validation only one of these branches can apply.
        if (fluidId.isPresent()) {
            ResourceLocation actualFluidId = BuiltInRegistries.FLUID.getKey(stack.getFluid());
            return fluidId.get().equals(actualFluidId);
        }
        if (tagId.isPresent()) {
            TagKey<Fluid> tag = TagKey.create(Registries.FLUID, tagId.get());
            return stack.is(tag);
        }
        // Reached only when neither selector is set, which the codecs reject but direct
        // construction allows.
        return false;
    }

    public boolean usesFluid() {
        return fluidId.isPresent();
    }

    public boolean usesTag(){
        return tagId.isPresent();
    }

    private static DataResult<AutoGeneratingFluidIngredient> validate(AutoGeneratingFluidIngredient ingredient) {
        boolean hasFluid = ingredient.fluidId().isPresent();
        boolean hasTag = ingredient.tagId().isPresent();
        // Equal flags mean both selectors or neither are set.
        if (hasFluid == hasTag) {
            return DataResult.error(() -> "Auto generating fluid ingredient must define exactly one of 'fluid' or 'tag'");
        }
        if (ingredient.amount() != REQUIRED_AMOUNT) {
            return DataResult.error(() -> "Auto generating fluid amount must be exactly 1000 mB");
        }
        return DataResult.success(ingredient);
    }

    /**
     * Reads the presence flag written by writeOptionalResourceLocation and reads an id only when
     * the flag is true.
     */
    private static Optional<ResourceLocation> readOptionalResourceLocation(RegistryFriendlyByteBuf buffer) {
        if (!buffer.readBoolean()) return Optional.empty();
        return Optional.of(buffer.readResourceLocation());
    }

    private static void writeOptionalResourceLocation(
            RegistryFriendlyByteBuf buffer,
            Optional<ResourceLocation> value
    ) {
        buffer.writeBoolean(value.isPresent());
        value.ifPresent(buffer::writeResourceLocation);
    }
}
