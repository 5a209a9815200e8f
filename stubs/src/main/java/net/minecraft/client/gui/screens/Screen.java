// Stand-in of Minecraft's Screen: only what the mod and the host use; not the real code.
package net.minecraft.client.gui.screens;

public abstract class Screen {
}
