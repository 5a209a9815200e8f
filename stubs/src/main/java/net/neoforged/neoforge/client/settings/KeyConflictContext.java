// Stand-in of NeoForge and its loader's KeyConflictContext: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.client.settings;

import net.minecraft.client.Minecraft;

public enum KeyConflictContext {
    UNIVERSAL, GUI, IN_GAME;
    public boolean isActive() { return this == UNIVERSAL || (Minecraft.getInstance().screen == null) == (this == IN_GAME); }
}
