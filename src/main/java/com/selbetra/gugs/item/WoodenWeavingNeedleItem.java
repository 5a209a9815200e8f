/*
 * Uses the needle in one hand to turn the stack in the other hand into a weaving recipe's result.
 * The other-hand stack is wrapped as recipe input and matched against the weaving recipe type;
 * with no match the use passes. On the server the result is assembled and the recipe's ingredient
 * count is taken from the material. The result then goes to the inventory or is dropped, and the
 * needle loses one durability in the slot of its hand.
 */
package com.selbetra.gugs.item;

import com.selbetra.gugs.recipe.ModRecipes;
import com.selbetra.gugs.recipe.WeavingRecipe;
import com.selbetra.gugs.recipe.WeavingRecipeInput;

import java.util.Optional;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;

/**
 * Weaves the stack held in the other hand by a gugs:weaving recipe. Each weaving costs the needle
 * one durability.
 */
public class WoodenWeavingNeedleItem extends Item {
    public WoodenWeavingNeedleItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack needle = player.getItemInHand(hand);
        // Whichever hand holds the needle, the material comes from the opposite hand.
        ItemStack material = player.getItemInHand(hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
        WeavingRecipeInput input = new WeavingRecipeInput(material);
        Optional<RecipeHolder<WeavingRecipe>> recipe = level.getRecipeManager().getRecipeFor(ModRecipes.WEAVING_TYPE.get(), input, level);
        // The lookup runs on both sides, so client and server agree on whether the use succeeds.
        if (recipe.isEmpty()) {
            return InteractionResultHolder.pass(needle);
        }
        if (!level.isClientSide()) {
            WeavingRecipe weaving = recipe.get().value();
            ItemStack result = weaving.assemble(input, level.registryAccess());
            material.shrink(weaving.ingredientCount());
            // Whatever the inventory cannot take is dropped at the player instead of being lost.
            if (!player.getInventory().add(result)) {
                player.drop(result, false);
            }
            needle.hurtAndBreak(1, player, LivingEntity.getSlotForHand(hand));
        }
        return InteractionResultHolder.sidedSuccess(needle, level.isClientSide());
    }
}
