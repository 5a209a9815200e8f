// Stand-in of Minecraft's OverlayTexture: only what the mod and the host use; not the real code.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int NO_OVERLAY = 10 << 16;
}
