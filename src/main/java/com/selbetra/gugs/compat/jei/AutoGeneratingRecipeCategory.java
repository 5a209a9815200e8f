/*
 * Builds the JEI page for auto-generating recipes. The page has a fluid input slot and a
 * base-block slot, then the furnace arrow, then a single row of output slots. The recipe's fluid
 * and base are given either as a direct registry id or as a tag, and resolveFluids and
 * resolveBaseStacks turn either form into the concrete stacks that JEI cycles through. The arrow
 * loops once per AutoGeneratorBlockEntity.PROCESSING_TIME ticks, using the same wall-clock scheme
 * as the crushing category, and GUGSJeiPlugin supplies the category and recipes.
 */
package com.selbetra.gugs.compat.jei;

import com.selbetra.gugs.blockentity.AutoGeneratorBlockEntity;
import com.selbetra.gugs.item.ModItems;
import com.selbetra.gugs.recipe.AutoGeneratingBaseIngredient;
import com.selbetra.gugs.recipe.AutoGeneratingFluidIngredient;
import com.selbetra.gugs.recipe.AutoGeneratingRecipe;
import com.selbetra.gugs.recipe.AutoGeneratingResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.neoforge.NeoForgeTypes;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.neoforge.fluids.FluidStack;

public final class AutoGeneratingRecipeCategory implements IRecipeCategory<AutoGeneratingRecipe> {
    private static final int WIDTH = 166;
    private static final int HEIGHT = 40;
    private static final int FLUID_X = 8;
    private static final int BASE_X = 32;
    private static final int INPUT_Y = 12;
    private static final int ARROW_X = 62;
    private static final int ARROW_Y = 12;
    private static final int ARROW_WIDTH = 24;
    private static final int ARROW_HEIGHT = 16;
    private static final int OUTPUT_X = 100;
    private static final int OUTPUT_Y = 12;
    private static final int SLOT_SPACING = 18;
    private static final int PROCESSING_TIME_TICKS = AutoGeneratorBlockEntity.PROCESSING_TIME;
    /**
     * One tick is 50 ms, so this is one arrow cycle in real time.
     */
    private static final long PROCESSING_TIME_MILLIS = PROCESSING_TIME_TICKS * 50L;

    private static final ResourceLocation FURNACE_TEXTURE = ResourceLocation.withDefaultNamespace(
            "textures/gui/container/furnace.png");
    private static final ResourceLocation FURNACE_PROGRESS_SPRITE = ResourceLocation.withDefaultNamespace(
            "container/furnace/burn_progress");

    private final IDrawable icon;
    private final IDrawable slotBackground;

    public AutoGeneratingRecipeCategory(IGuiHelper guiHelper) {
        this.icon = guiHelper.createDrawableItemStack(new ItemStack(ModItems.AUTO_GENERATOR.get()));
        this.slotBackground = guiHelper.getSlotDrawable();
    }

    @Override
    public RecipeType<AutoGeneratingRecipe> getRecipeType() {
        return GUGSJeiPlugin.AUTO_GENERATING_RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("jei.gugs.category.auto_generating");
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
        return icon;
    }

    @Override
    public void setRecipe(
            IRecipeLayoutBuilder builder,
            AutoGeneratingRecipe recipe,
            IFocusGroup focuses
    ) {
        List<FluidStack> fluids = resolveFluids(recipe.fluid());
        // If the fluid cannot be resolved, because the id is unknown, the tag is missing or empty,
        // or the only match is the empty fluid, the fluid slot is left off entirely.
        if (!fluids.isEmpty()) {
            // Setting the renderer capacity to the recipe amount makes each listed stack draw as a
            // full 16x16 gauge.
            builder.addSlot(RecipeIngredientRole.INPUT, FLUID_X, INPUT_Y)
                    .addIngredients(NeoForgeTypes.FLUID_STACK, fluids)
                    .setFluidRenderer(recipe.fluid().amount(), false, 16, 16)
                    .setBackground(slotBackground, -1, -1);
        }

        List<ItemStack> baseStacks = resolveBaseStacks(recipe.base());
        // The base slot is always added, even when nothing resolves, so the position and its
        // explanatory tooltip stay in place. Stacks are attached only when there are some.
        IRecipeSlotBuilder baseSlot = builder.addSlot(RecipeIngredientRole.INPUT, BASE_X, INPUT_Y)
                .setBackground(slotBackground, -1, -1)
                .addRichTooltipCallback((recipeSlotView, tooltip) ->
                        tooltip.add(Component.translatable("jei.gugs.auto_generating.base"))
                );
        if (!baseStacks.isEmpty()) {
            baseSlot.addItemStacks(baseStacks);
        }

        List<AutoGeneratingResult> results = recipe.results();
        // Outputs run in one row with no wrapping. The slot for index i sits at x=100+18*i, so the
        // third output is at x=136.
        for (int index = 0; index < results.size(); index++) {
            AutoGeneratingResult result = results.get(index);
            IRecipeSlotBuilder outputSlot = builder.addSlot(RecipeIngredientRole.OUTPUT,
                            OUTPUT_X + index * SLOT_SPACING,
                            OUTPUT_Y)
                    .addItemStack(result.copyStack())
                    .setBackground(slotBackground, -1, -1);

            // Guaranteed results get no tooltip line. The text is formatted once, outside the
            // callback.
            if (result.chance() < 1.0F) {
                String chance = formatChance(result.chance());
                outputSlot.addRichTooltipCallback((recipeSlotView, tooltip) ->
                        tooltip.add(Component.translatable("jei.gugs.auto_generating.chance", chance))
                );
            }
        }
    }

    @Override
    public void draw(
            AutoGeneratingRecipe recipe,
            IRecipeSlotsView recipeSlotsView,
            GuiGraphics guiGraphics,
            double mouseX,
            double mouseY
    ) {
        // Uses the same furnace-sheet region, u=79, v=34, 24x16, as the arrow background that the
        // crushing category uses.
        guiGraphics.blit(FURNACE_TEXTURE, ARROW_X, ARROW_Y, 79.0F, 34.0F, ARROW_WIDTH, ARROW_HEIGHT, 256, 256);

        // The wall clock modulo the cycle gives progress in [0,1), and the fill is
        // ceil(progress*24), capped at 24. A width of 0 at the start of a cycle skips the sprite
        // draw, and otherwise the left part of the sprite fills from left to right.
        long elapsed = Util.getMillis() % PROCESSING_TIME_MILLIS;
        float progress = elapsed / (float) PROCESSING_TIME_MILLIS;
        int progressWidth = Math.min(ARROW_WIDTH, (int) Math.ceil(progress * ARROW_WIDTH));

        if (progressWidth > 0) {
            guiGraphics.blitSprite(
                    FURNACE_PROGRESS_SPRITE,
                    ARROW_WIDTH,
                    ARROW_HEIGHT,
                    0,
                    0,
                    ARROW_X,
                    ARROW_Y,
                    progressWidth,
                    ARROW_HEIGHT
            );
        }
    }

    /**
     * A direct fluid id takes precedence: if it is present, the tag is never consulted, even when
     * the id fails to resolve. An unknown id or the empty fluid yields an empty list. Otherwise
     * each non-empty fluid in the tag becomes a stack of the recipe amount, in the tag's order. A
     * missing tag id or an unbound tag gives an empty list.
     */
    private static List<FluidStack> resolveFluids(AutoGeneratingFluidIngredient ingredient) {
        List<FluidStack> result = new ArrayList<>();
        if (ingredient.fluidId().isPresent()) {
            BuiltInRegistries.FLUID.getOptional(ingredient.fluidId().get())
                    .filter(fluid -> fluid != Fluids.EMPTY)
                    .ifPresent(fluid -> result.add(new FluidStack(fluid, ingredient.amount())));
            return result;
        }

        if (ingredient.tagId().isEmpty()) {
            return result;
        }

        TagKey<Fluid> tag = TagKey.create(Registries.FLUID, ingredient.tagId().get());
        BuiltInRegistries.FLUID.getTag(tag).ifPresent(holders -> {
            for (Holder<Fluid> holder : holders) {
                Fluid fluid = holder.value();
                if (fluid == Fluids.EMPTY) {
                    continue;
                }

                result.add(new FluidStack(fluid, ingredient.amount()));
            }
        });

        return result;
    }

    private static List<ItemStack> resolveBaseStacks(AutoGeneratingBaseIngredient ingredient) {
        // Keying on Item removes duplicates while LinkedHashMap keeps the order of first
        // appearance. Two blocks that share an item, or two fluid blocks of one fluid, therefore
        // show once.
        Map<Item, ItemStack> result = new LinkedHashMap<>();

        // As with fluids, a block id wins over the tag, and an unknown id produces an empty list.
        if (ingredient.blockId().isPresent()) {
            BuiltInRegistries.BLOCK.getOptional(ingredient.blockId().get())
                    .ifPresent(block -> addBaseDisplayStack(result, block));
            // List.copyOf hands JEI an unmodifiable snapshot of the map's values.
            return List.copyOf(result.values());
        }

        if (ingredient.tagId().isEmpty()) {
            return List.of();
        }

        TagKey<Block> tag = TagKey.create(Registries.BLOCK, ingredient.tagId().get());
        BuiltInRegistries.BLOCK.getTag(tag).ifPresent(holders -> {
            for (Holder<Block> holder : holders) {
                addBaseDisplayStack(result, holder.value());
            }
        });

        return List.copyOf(result.values());
    }

    /**
     * A block without an item form falls back to the bucket of the fluid in its default state. A
     * liquid block whose asItem is air therefore shows its fluid's bucket. Blocks with neither an
     * item nor a bucketable fluid add nothing.
     */
    private static void addBaseDisplayStack(Map<Item, ItemStack> result, Block block) {
        Item blockItem = block.asItem();
        if (blockItem != Items.AIR) {
            // putIfAbsent keeps the first stack seen for an item, so later duplicates from the tag
            // do not change the order.
            result.putIfAbsent(blockItem, new ItemStack(blockItem));
            return;
        }

        Fluid fluid = block.defaultBlockState().getFluidState().getType();
        if (fluid == Fluids.EMPTY) {
            return;
        }

        Item bucket = fluid.getBucket();
        if (bucket != Items.AIR) {
            result.putIfAbsent(bucket, new ItemStack(bucket));
        }
    }

    /**
     * The float is widened to double, then rounded half-up to two places with trailing zeros
     * stripped. For example, 0.1F gives "10%" and 0.125F gives "12.5%", and toPlainString avoids
     * exponent output such as 1E+1.
     */
    private static String formatChance(float chance) {
        BigDecimal percentage = BigDecimal.valueOf(chance * 100.0D)
                .setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros();

        return percentage.toPlainString() + "%";
    }
}
