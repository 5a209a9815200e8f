/*
 * Static lookups that tie each dye color to its dye item, concrete item and display names. They
 * validate a numeric color id, find which color a held dye represents, build concrete stacks, and
 * create translatable names for the concrete and for a colored concrete box.
 */
package com.selbetra.gugs.feature.concretebox;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.Nullable;

public final class ConcreteBoxContents {
    /**
     * Cached once; findDyeColor scans colors in this enum order and normalizeColor uses its length
     * as the valid id range.
     */
    private static final DyeColor[] COLORS = DyeColor.values();

    private ConcreteBoxContents() {
    }

    /**
     * Out-of-range ids fall back to white; e.g. -1 or 16 both give WHITE, while 0 to 15 go through
     * byId.
     */
    public static DyeColor normalizeColor(int id) {
        if (id < 0 || id >= COLORS.length) {
            return DyeColor.WHITE;
        }

        return DyeColor.byId(id);
    }

    @Nullable
    public static DyeColor findDyeColor(ItemStack stack) {
        if (stack.isEmpty()) {
            return null;
        }

        for (DyeColor color : COLORS) {
            if (stack.is(getDye(color))) {
                return color;
            }
        }
        return null;
    }

    public static Item getDye(DyeColor color) {
        // The switch expression lists every color with no default, so it compiles only while it
        // covers each enum constant.
        return switch (color) {
            case WHITE -> Items.WHITE_DYE;
            case ORANGE -> Items.ORANGE_DYE;
            case MAGENTA -> Items.MAGENTA_DYE;
            case LIGHT_BLUE -> Items.LIGHT_BLUE_DYE;
            case YELLOW -> Items.YELLOW_DYE;
            case LIME -> Items.LIME_DYE;
            case PINK -> Items.PINK_DYE;
            case GRAY -> Items.GRAY_DYE;
            case LIGHT_GRAY -> Items.LIGHT_GRAY_DYE;
            case CYAN -> Items.CYAN_DYE;
            case PURPLE -> Items.PURPLE_DYE;
            case BLUE -> Items.BLUE_DYE;
            case BROWN -> Items.BROWN_DYE;
            case GREEN -> Items.GREEN_DYE;
            case RED -> Items.RED_DYE;
            case BLACK -> Items.BLACK_DYE;
        };
    }

    public static Item getConcrete(DyeColor color) {
        return switch (color) {
            case WHITE -> Items.WHITE_CONCRETE;
            case ORANGE -> Items.ORANGE_CONCRETE;
            case MAGENTA -> Items.MAGENTA_CONCRETE;
            case LIGHT_BLUE -> Items.LIGHT_BLUE_CONCRETE;
            case YELLOW -> Items.YELLOW_CONCRETE;
            case LIME -> Items.LIME_CONCRETE;
            case PINK -> Items.PINK_CONCRETE;
            case GRAY -> Items.GRAY_CONCRETE;
            case LIGHT_GRAY -> Items.LIGHT_GRAY_CONCRETE;
            case CYAN -> Items.CYAN_CONCRETE;
            case PURPLE -> Items.PURPLE_CONCRETE;
            case BLUE -> Items.BLUE_CONCRETE;
            case BROWN -> Items.BROWN_CONCRETE;
            case GREEN -> Items.GREEN_CONCRETE;
            case RED -> Items.RED_CONCRETE;
            case BLACK -> Items.BLACK_CONCRETE;
        };
    }

    public static ItemStack createStack(DyeColor color, int count) {
        return new ItemStack(getConcrete(color), count);
    }

    public static Component getConcreteName(DyeColor color) {
        // Uses the concrete item's own description id, so the name follows the game's translation
        // for that block.
        return Component.translatable(getConcrete(color).getDescriptionId());
    }

    public static Component getBoxName(DyeColor color) {
        // The concrete name is passed as the argument of the box's colored translation key.
        return Component.translatable("block.gugs.concrete_box.colored", getConcreteName(color));
    }
}
