/*
 * Passes a request to open a guide for a player straight to the GuideME library, adding no checks
 * or state.
 */
package com.selbetra.gugs.compat.guideme;

import guideme.GuidesCommon;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public final class GuideMECompat {
    private GuideMECompat() {
    }

    public static void openGuide(Player player, ResourceLocation guideId) {
        GuidesCommon.openGuide(player, guideId);
    }
}
