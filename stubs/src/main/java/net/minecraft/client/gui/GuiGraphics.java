// Stand-in of Minecraft's GuiGraphics: only what the mod and the host use; not the real code.
package net.minecraft.client.gui;

public class GuiGraphics {
}
