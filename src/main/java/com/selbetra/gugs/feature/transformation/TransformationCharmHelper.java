/*
 * Maps item stacks to a charm transformation and works out which single transformation a player's
 * Curios inventory grants. getTransformation compares a stack against the four charm items in
 * turn, and isTransformationCharm uses it as the filter for Curios slot searches.
 * resolveTransformation walks the matching slots and grants a transformation only when exactly one
 * charm item is equipped across all of them.
 */
package com.selbetra.gugs.feature.transformation;

import com.selbetra.gugs.bee.CharmTransformation;
import com.selbetra.gugs.item.ModItems;

import java.util.List;

import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotResult;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class TransformationCharmHelper {
    private TransformationCharmHelper() {}

    public static boolean isTransformationCharm(ItemStack stack) {
        return getTransformation(stack).isActive();
    }

    /**
     * Checks run in a fixed order, and any item that is not one of the four charms yields NONE.
     */
    public static CharmTransformation getTransformation(ItemStack stack) {
        if (stack.is(ModItems.BEE_CHARM.get())) {
            return CharmTransformation.BEE;
        }
        if (stack.is(ModItems.CHICKEN_CHARM.get())) {
            return CharmTransformation.CHICKEN;
        }
        if (stack.is(ModItems.PIG_CHARM.get())) {
            return CharmTransformation.PIG;
        }
        if (stack.is(ModItems.COW_CHARM.get())) {
            return CharmTransformation.COW;
        }
        return CharmTransformation.NONE;
    }

    public static boolean hasTransformationCharmEquipped(ICuriosItemHandler handler) {
        return !findEquippedTransformationCharms(handler).isEmpty();
    }

    public static CharmTransformation resolveTransformation(ICuriosItemHandler handler) {
        // Treat multiple equipped charms as no charm active to avoid ambiguous transformations.
        List<SlotResult> equippedCharms = findEquippedTransformationCharms(handler);

        CharmTransformation resolved = CharmTransformation.NONE;
        int equippedCharmCount = 0;
        for (SlotResult result : equippedCharms) {
            ItemStack stack = result.stack();
            CharmTransformation transformation = getTransformation(stack);
            if (!transformation.isActive()) {
                continue;
            }

            // Counts items rather than slots, so one slot holding a stack of two charms already
            // exceeds the limit; two single charms in separate slots count 1 and then 2, and the
            // second returns NONE.
            equippedCharmCount += stack.getCount();
            if (equippedCharmCount > 1) {
                return CharmTransformation.NONE;
            }

            resolved = transformation;
        }

        // With no matching slots the count stays at zero and the result is NONE.
        return equippedCharmCount == 1 ? resolved : CharmTransformation.NONE;
    }

    private static List<SlotResult> findEquippedTransformationCharms(ICuriosItemHandler handler) {
        return handler.findCurios(TransformationCharmHelper::isTransformationCharm);
    }
}
