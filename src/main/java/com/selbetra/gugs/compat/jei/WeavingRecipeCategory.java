/*
 * Describes to JEI how a weaving recipe is shown: a fixed 134 by 54 panel with a needle catalyst
 * slot, an ingredient slot and a result slot, and an animated arrow between them. JEI calls
 * setRecipe to place the slots for each recipe and calls draw on every frame. The arrow's fill
 * comes only from the system clock and not from any recipe state, so all weaving recipes animate
 * in step.
 */
package com.selbetra.gugs.compat.jei;

import com.selbetra.gugs.item.ModItems;
import com.selbetra.gugs.recipe.WeavingRecipe;

import java.util.ArrayList;
import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class WeavingRecipeCategory implements IRecipeCategory<WeavingRecipe> {
    private static final int WIDTH = 134;
    private static final int HEIGHT = 54;

    private static final int NEEDLE_X = 8;
    private static final int NEEDLE_Y = 19;
    private static final int INGREDIENT_X = 34;
    private static final int INGREDIENT_Y = 19;
    /**
     * The empty arrow is cut from the vanilla furnace texture, and the filling arrow comes from
     * the furnace's burn-progress sprite.
     */
    private static final ResourceLocation FURNACE_TEXTURE = ResourceLocation.withDefaultNamespace("textures/gui/container/furnace.png");
    private static final ResourceLocation FURNACE_PROGRESS_SPRITE = ResourceLocation.withDefaultNamespace("container/furnace/burn_progress");
    private static final int ARROW_X = 66;
    private static final int ARROW_Y = 20;
    private static final int ARROW_WIDTH = 24;
    private static final int ARROW_HEIGHT = 16;
    private static final int RESULT_X = 108;
    private static final int RESULT_Y = 19;
    private static final int WEAVING_TIME_TICKS = 40;
    /**
     * At 50 ms per tick (20 ticks a second), 40 ticks gives a 2000 ms cycle for one full sweep of
     * the arrow.
     */
    private static final long WEAVING_TIME_MILLIS = WEAVING_TIME_TICKS * 50L;

    private final IDrawable icon;
    private final IDrawable slotBackground;

    public WeavingRecipeCategory(IGuiHelper guiHelper) {
        // The category icon and the catalyst slot both show the wooden weaving needle.
        this.icon = guiHelper.createDrawableItemStack(new ItemStack(ModItems.WOODEN_WEAVING_NEEDLE.get()));
        this.slotBackground = guiHelper.getSlotDrawable();
    }

    @Override
    public RecipeType<WeavingRecipe> getRecipeType() {
        return GUGSJeiPlugin.WEAVING_RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("jei.gugs.category.weaving");
    }

    @Override
    public int getWidth() {
        return WIDTH;
    }

    @Override
    public int getHeight() {
        return HEIGHT;
    }

    @Override
    public IDrawable getIcon() {
        return this.icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, WeavingRecipe recipe, IFocusGroup focuses) {
        // Every recipe shows the same needle as its catalyst, whatever the recipe is; the -1
        // offset moves the slot frame up and left so its border sits around the item.
        builder.addSlot(RecipeIngredientRole.CATALYST, NEEDLE_X, NEEDLE_Y)
                .addItemStack(new ItemStack(ModItems.WOODEN_WEAVING_NEEDLE.get()))
                .setBackground(this.slotBackground, -1, -1);

        builder.addSlot(RecipeIngredientRole.INPUT, INGREDIENT_X, INGREDIENT_Y)
                .addItemStacks(createIngredientStacks(recipe))
                .setBackground(this.slotBackground, -1, -1);

        builder.addSlot(RecipeIngredientRole.OUTPUT, RESULT_X, RESULT_Y)
                .addItemStack(recipe.result().copy())
                .setBackground(this.slotBackground, -1, -1);
    }

    @Override
    public void draw(WeavingRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // Draws the whole empty arrow first, with 256 by 256 as the size of the source texture;
        // the progress sprite is drawn over it.
        guiGraphics.blit(FURNACE_TEXTURE, ARROW_X, ARROW_Y, 79, 34, ARROW_WIDTH, ARROW_HEIGHT, 256, 256);

        // Example: 1000 ms into a cycle gives progress 0.5 and a width of ceil(12) = 12; at 1999
        // ms, 0.9995 times 24 rounds up to the full 24.
        long elapsed = Util.getMillis() % WEAVING_TIME_MILLIS;
        float progress = (float) elapsed / WEAVING_TIME_MILLIS;
        int progressWidth = Math.min(ARROW_WIDTH,(int) Math.ceil(progress * ARROW_WIDTH));
        // At exactly the start of a cycle the width is 0, and drawing is skipped.
        if (progressWidth > 0) {
            // Draws only the leftmost progressWidth columns of the 24 by 16 sprite, so the arrow
            // fills from left to right.
            guiGraphics.blitSprite(FURNACE_PROGRESS_SPRITE, ARROW_WIDTH, ARROW_HEIGHT, 0, 0, ARROW_X, ARROW_Y, progressWidth, ARROW_HEIGHT);
        }
    }

    /**
     * Copies each stack the ingredient matches and sets it to the required count, so the slot
     * cycles through every alternative at the right amount without changing the ingredient's own
     * stacks; an ingredient that matches nothing gives an empty list.
     */
    private static List<ItemStack> createIngredientStacks(WeavingRecipe recipe) {
        ItemStack[] matchingStacks = recipe.ingredient().getItems();
        List<ItemStack> stacks = new ArrayList<>(matchingStacks.length);
        for (ItemStack matchingStack : matchingStacks) {
            ItemStack displayStack = matchingStack.copy();
            displayStack.setCount(recipe.ingredientCount());
            stacks.add(displayStack);
        }
        return stacks;
    }
}
