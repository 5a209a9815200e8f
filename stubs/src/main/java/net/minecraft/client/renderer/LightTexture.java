// Stand-in of Minecraft's LightTexture: only what the mod uses; not the real code.
package net.minecraft.client.renderer;

public class LightTexture {
    public static final int FULL_BRIGHT = 15728880;
}
