// Stand-in of NeoForge and its loader's ModList: only what the mod and the host use; not the real code.
package net.neoforged.fml;

import java.util.*;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new HashSet<>();

    public static ModList get() { return INSTANCE; }
    public boolean isLoaded(String modId) { return loaded.contains(modId); }
    // Host: the mods present are minecraft, neoforge, the mod itself and the other mods it is started with.
    public static void setLoaded(String modId, String... otherMods) {
        INSTANCE.loaded.clear(); INSTANCE.loaded.addAll(List.of("minecraft", "neoforge", modId)); INSTANCE.loaded.addAll(List.of(otherMods));
    }
}
