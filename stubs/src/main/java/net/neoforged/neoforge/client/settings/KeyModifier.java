// Stand-in of NeoForge and its loader's KeyModifier: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.client.settings;

import com.mojang.blaze3d.platform.InputConstants;

public enum KeyModifier {
    CONTROL(341, 345), SHIFT(340, 344), ALT(342, 346), NONE;
    private final int[] keys;
    KeyModifier(int... keys) { this.keys = keys; }
    public boolean isActive() {
        if (this == NONE) return true;
        for (int k : keys) if (InputConstants.DOWN.contains(k)) return true;
        return false;
    }
}
