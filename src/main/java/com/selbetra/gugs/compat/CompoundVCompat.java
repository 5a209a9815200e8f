/*
 * Reports whether the Compound V effect is active for a player. Both Curios and Apothic Attributes
 * must be loaded; only then is the equipped check passed to CuriosCompat, so that class is reached
 * only when those mods are present.
 */
package com.selbetra.gugs.compat;

import com.selbetra.gugs.compat.curios.CuriosCompat;

import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;

/**
 * 负责判断 type2 Compound V（需加载 Curios 与 Apothic Attributes，并通过 Curios 佩戴）是否处于激活状态。
 */
public final class CompoundVCompat {
    private static final String CURIOS_MOD_ID = "curios";
    private static final String APOTHIC_ATTRIBUTES_MOD_ID = "apothic_attributes";

    private CompoundVCompat() {
    }

    public static boolean areRequiredModsLoaded() {
        return ModList.get().isLoaded(CURIOS_MOD_ID)
                && ModList.get().isLoaded(APOTHIC_ATTRIBUTES_MOD_ID);
    }

    /**
     * A false result from the mod check ends here, so any player counts as inactive when either
     * mod is missing.
     */
    public static boolean isActive(Player player) {
        if (!areRequiredModsLoaded()) {
            return false;
        }
        return CuriosCompat.isCompoundVEquipped(player);
    }
}
