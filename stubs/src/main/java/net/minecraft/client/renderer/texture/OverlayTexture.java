// Stand-in of Minecraft's OverlayTexture: only what the mod and the host use; not the real code.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
}
