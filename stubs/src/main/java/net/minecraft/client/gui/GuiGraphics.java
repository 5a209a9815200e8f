// Stand-in of Minecraft's GuiGraphics: only what the mod and the host use; not the real code.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

// Draws nothing; keeps the text drawn and the last tooltip so the host can read what a frame showed.
public class GuiGraphics {
    public final List<String> texts = new ArrayList<>();
    public List<Component> tooltip;

    public void fill(int x0, int y0, int x1, int y1, int color) {}
    public void blit(ResourceLocation tex, int x, int y, int u, int v, int w, int h) {}
    public void blit(ResourceLocation tex, int x, int y, float u, float v, int w, int h, int texW, int texH) {}
    public void blit(int x, int y, int z, int w, int h, TextureAtlasSprite sprite) {}
    public void blitSprite(ResourceLocation sprite, int x, int y, int w, int h) {}
    public void blitSprite(ResourceLocation sprite, int texW, int texH, int u, int v, int x, int y, int w, int h) {}
    public void enableScissor(int x0, int y0, int x1, int y1) {}
    public void disableScissor() {}
    public void setColor(float r, float g, float b, float a) {}
    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        String s = text.getString();
        texts.add(s);
        return x + font.width(s);
    }
    public void renderTooltip(Font font, List<Component> lines, Optional<?> image, int x, int y) { tooltip = lines; }
}
