/*
 * Wires up optional integrations at startup: each one registers only when its mod is loaded, so
 * code calling that mod's API runs only when the mod is present.
 */
package com.selbetra.gugs.compat;

import com.selbetra.gugs.compat.curios.CuriosCompat;
import com.selbetra.gugs.compat.ftbquests.MoneybagFtbDetection;

import net.neoforged.fml.ModList;

public final class CompatManager {
    private CompatManager() {
    }

    public static void register() {
        if (ModList.get().isLoaded("curios")) {
            CuriosCompat.register();
        }
        if (ModList.get().isLoaded("ftbquests")) {
            MoneybagFtbDetection.register();
        }
    }
}
