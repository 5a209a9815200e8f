// Stand-in of Minecraft's RenderType: only what the mod and the host use; not the real code.
package net.minecraft.client.renderer;

public class RenderType {
    private static final RenderType CUTOUT = new RenderType(), TRANSLUCENT = new RenderType();
    public static RenderType cutout() { return CUTOUT; }
    public static RenderType translucent() { return TRANSLUCENT; }
}
