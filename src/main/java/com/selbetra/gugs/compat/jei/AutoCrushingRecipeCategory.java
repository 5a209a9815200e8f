/*
 * Builds the JEI page for auto-crushing recipes: one input slot on the left, an animated furnace
 * arrow in the middle, and the output slots centred in rows of up to three on the right. setRecipe
 * places the slots from the recipe's ingredient and result list, and draw paints the arrow on each
 * frame. The arrow's fill follows the wall clock, looping once per
 * AutoCrusherBlockEntity.PROCESSING_TIME ticks, so the preview runs at the machine's own speed.
 * GUGSJeiPlugin creates the category and supplies its recipes.
 */
package com.selbetra.gugs.compat.jei;

import com.selbetra.gugs.blockentity.AutoCrusherBlockEntity;
import com.selbetra.gugs.item.ModItems;
import com.selbetra.gugs.recipe.AutoCrushingRecipe;
import com.selbetra.gugs.recipe.AutoCrushingResult;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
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

public final class AutoCrushingRecipeCategory implements IRecipeCategory<AutoCrushingRecipe> {
    private static final int WIDTH = 154;
    private static final int HEIGHT = 72;
    private static final int INPUT_X = 8;
    private static final int INPUT_Y = 28;
    private static final ResourceLocation FURNACE_TEXTURE = ResourceLocation.withDefaultNamespace(
            "textures/gui/container/furnace.png");
    private static final ResourceLocation FURNACE_PROGRESS_SPRITE = ResourceLocation.withDefaultNamespace(
            "container/furnace/burn_progress");
    private static final int ARROW_X = 48;
    private static final int ARROW_Y = 28;
    private static final int ARROW_WIDTH = 24;
    private static final int ARROW_HEIGHT = 16;
    private static final int OUTPUT_CENTER_X = 108;
    private static final int SLOT_SPACING = 18;
    private static final int PROCESSING_TIME_TICKS = AutoCrusherBlockEntity.PROCESSING_TIME;
    /**
     * One game tick is 50 ms at 20 ticks per second, so this is the length of one arrow cycle in
     * real time.
     */
    private static final long PROCESSING_TIME_MILLIS = PROCESSING_TIME_TICKS * 50L;

    private final IDrawable icon;
    private final IDrawable slotBackground;

    public AutoCrushingRecipeCategory(IGuiHelper guiHelper) {
        this.icon = guiHelper.createDrawableItemStack(new ItemStack(ModItems.AUTO_CRUSHER.get()));
        this.slotBackground = guiHelper.getSlotDrawable();
    }

    @Override
    public RecipeType<AutoCrushingRecipe> getRecipeType() {
        return GUGSJeiPlugin.AUTO_CRUSHING_RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.translatable("jei.gugs.category.auto_crushing");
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
            AutoCrushingRecipe recipe,
            IFocusGroup focuses
    ) {
        // The -1,-1 offset shifts the 18-pixel slot frame up and left so that it surrounds the
        // 16-pixel item drawn at the slot position.
        builder.addSlot(RecipeIngredientRole.INPUT, INPUT_X, INPUT_Y)
                .addIngredients(recipe.ingredient())
                .setBackground(slotBackground, -1, -1);

        List<AutoCrushingResult> results = recipe.results();
        int resultCount = results.size();

        for (int index = 0; index < resultCount; index++) {
            AutoCrushingResult result = results.get(index);
            SlotPosition position = getOutputPosition(index, resultCount);

            IRecipeSlotBuilder outputSlot = builder.addSlot(RecipeIngredientRole.OUTPUT, position.x(), position.y())
                    .addItemStack(result.copyStack())
                    .setBackground(slotBackground, -1, -1);

            // Results that always drop get no tooltip line. The chance text is formatted once here
            // rather than inside the callback, so it is not rebuilt each time the tooltip is
            // shown.
            if (result.chance() < 1.0F) {
                String formattedChance = formatChance(result.chance());
                outputSlot.addRichTooltipCallback((recipeSlotView, tooltip) ->
                        tooltip.add(Component.translatable("jei.gugs.auto_crushing.chance", formattedChance))
                );
            }
        }
    }

    @Override
    public void draw(
            AutoCrushingRecipe recipe,
            IRecipeSlotsView recipeSlotsView,
            GuiGraphics guiGraphics,
            double mouseX,
            double mouseY
    ) {
        // Draws a 24x16 region of the vanilla furnace texture, taken from u=79, v=34 of the
        // 256x256 sheet, as the arrow's background.
        guiGraphics.blit(FURNACE_TEXTURE, ARROW_X, ARROW_Y, 79.0F, 34.0F, ARROW_WIDTH, ARROW_HEIGHT, 256, 256);

        // Taking the modulo of the wall clock makes the arrow loop. Progress stays in [0,1), so a
        // quarter of the way through a cycle gives ceil(0.25*24)=6 pixels. The min guards the
        // width against float rounding.
        long elapsed = Util.getMillis() % PROCESSING_TIME_MILLIS;
        float progress = elapsed / (float) PROCESSING_TIME_MILLIS;
        int progressWidth = Math.min(ARROW_WIDTH, (int) Math.ceil(progress * ARROW_WIDTH));

        // At the very start of a cycle the width is 0, and the sprite draw is skipped.
        if (progressWidth > 0) {
            // The full sprite is 24x16, and only its leftmost progressWidth columns are drawn,
            // from offset 0,0, so the arrow fills from left to right.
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
     * Places outputs in rows of three. Each row is centred on OUTPUT_CENTER_X, and the block of
     * rows is centred vertically in the 72-pixel height. For 4 results, rowCount=(4+2)/3=2 and
     * firstY=(72-36)/2+1=19. Indexes 0 to 2 fill a full row at x=108-18=90, 108 and 126, with
     * y=19. Index 3 is alone in row 1, so it is centred at x=108, with y=37.
     */
    private static SlotPosition getOutputPosition(int index, int resultCount) {
        int row = index / 3;
        int indexInRow = index % 3;
        int rowCount = (resultCount + 2) / 3;
        int entriesBeforeCurrentRow = row * 3;
        int entriesRemaining = resultCount - entriesBeforeCurrentRow;
        int entriesInCurrentRow = Math.min(3, entriesRemaining);
        int firstX = OUTPUT_CENTER_X - ((entriesInCurrentRow - 1) * SLOT_SPACING) / 2;
        int totalHeight = rowCount * SLOT_SPACING;
        int firstY = ((HEIGHT - totalHeight) / 2) + 1;

        return new SlotPosition(firstX + indexInRow * SLOT_SPACING, firstY + row * SLOT_SPACING);
    }

    /**
     * The float is widened to double before the multiply, so 0.1F gives 10.000000149…. Rounding to
     * two places turns that into 10.00, stripping gives 1E+1, and toPlainString prints "10%"
     * rather than the exponent form. For 0.125, the result is "12.5%".
     */
    private static String formatChance(float chance) {
        BigDecimal percentage = BigDecimal.valueOf(chance * 100.0D)
                .setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros();

        return percentage.toPlainString() + "%";
    }

    private record SlotPosition(int x, int y) {
    }
}
