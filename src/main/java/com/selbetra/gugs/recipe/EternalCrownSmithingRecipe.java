/*
 * A smithing recipe with no data fields: an eternal crown template, a damageable base item and an
 * echo shard turn the base into a single unbreakable copy of itself. One shared instance serves
 * every use, and its serializer encodes nothing, so loading from JSON or the network yields that
 * same instance. The per-slot ingredient checks and the full match in isValidInput share
 * canUpgrade, so the two always agree on which base items qualify.
 */
package com.selbetra.gugs.recipe;

import com.selbetra.gugs.item.ModItems;
import com.selbetra.gugs.tag.ModItemTags;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.Unbreakable;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SmithingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.level.Level;

public final class EternalCrownSmithingRecipe implements SmithingRecipe {
    public static final EternalCrownSmithingRecipe INSTANCE = new EternalCrownSmithingRecipe();

    private EternalCrownSmithingRecipe() {
    }

    @Override
    public boolean matches(SmithingRecipeInput input, Level level) {
        return isValidInput(input);
    }

    @Override
    public ItemStack assemble(SmithingRecipeInput input, HolderLookup.Provider registries) {
        // The input is checked again here so an invalid input yields an empty stack rather than an
        // upgraded item.
        if (!isValidInput(input)) {
            return ItemStack.EMPTY;
        }

        // The copy keeps the base item's components, such as enchantments. The count is forced to
        // 1, so a base stack of 3 still yields one item.
        ItemStack result = input.base().copy();
        result.setCount(1);
        result.set(DataComponents.UNBREAKABLE, new Unbreakable(true));
        return result;
    }

    @Override
    public ItemStack getResultItem(HolderLookup.Provider registries) {
        return ItemStack.EMPTY;
    }

    @Override
    public boolean isTemplateIngredient(ItemStack stack) {
        return stack.is(ModItems.ETERNAL_CROWN.get());
    }

    @Override
    public boolean isBaseIngredient(ItemStack stack) {
        return canUpgrade(stack);
    }

    @Override
    public boolean isAdditionIngredient(ItemStack stack) {
        return stack.is(Items.ECHO_SHARD);
    }

    @Override
    public RecipeSerializer<?> getSerializer() {
        return ModRecipes.ETERNAL_CROWN_SMITHING_SERIALIZER.get();
    }

    @Override
    public boolean isSpecial() {
        // A special recipe is kept out of the recipe book.
        return true;
    }

    @Override
    public boolean isIncomplete() {
        return false;
    }

    private static boolean isValidInput(SmithingRecipeInput input) {
        return input.template().is(ModItems.ETERNAL_CROWN.get())
                && canUpgrade(input.base())
                && input.addition().is(Items.ECHO_SHARD);
    }

    // Only damageable items that are not already unbreakable and not blacklisted can be upgraded
    private static boolean canUpgrade(ItemStack stack) {
        // An empty slot is rejected before any tag or component lookup.
        if (stack.isEmpty()) {
            return false;
        }
        if (stack.is(ModItemTags.ETERNAL_CROWN_BLACKLIST)) {
            return false;
        }
        // An item that already has the unbreakable component is refused, so the recipe cannot be
        // applied again to its own output.
        if (stack.has(DataComponents.UNBREAKABLE)) {
            return false;
        }
        // Items with no max damage component read as 0 here and are refused; a stack of dirt, for
        // example, fails at this check.
        if (stack.getOrDefault(DataComponents.MAX_DAMAGE, 0) <= 0) {
            return false;
        }
        return stack.isDamageableItem();
    }

    /**
     * Both codecs are unit codecs. JSON needs only the recipe type, nothing is written to the
     * network, and decoding always returns INSTANCE.
     */
    public static final class Serializer implements RecipeSerializer<EternalCrownSmithingRecipe> {
        private static final MapCodec<EternalCrownSmithingRecipe> CODEC =
                MapCodec.unit(EternalCrownSmithingRecipe.INSTANCE);
        private static final StreamCodec<RegistryFriendlyByteBuf, EternalCrownSmithingRecipe> STREAM_CODEC =
                StreamCodec.unit(EternalCrownSmithingRecipe.INSTANCE);

        @Override
        public MapCodec<EternalCrownSmithingRecipe> codec() {
            return CODEC;
        }

        @Override
        public StreamCodec<RegistryFriendlyByteBuf, EternalCrownSmithingRecipe> streamCodec() {
            return STREAM_CODEC;
        }
    }
}
