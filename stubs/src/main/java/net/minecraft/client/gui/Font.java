// Stand-in of Minecraft's Font: only what the mod and the host use; not the real code.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) { return text.length() * 6; }
}
