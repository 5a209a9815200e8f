// Stand-in of Minecraft's TextureAtlasSprite: only what the mod and the host use; not the real code.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

// A sprite spanning its whole (imaginary) atlas.
public record TextureAtlasSprite(ResourceLocation name) {
    public float getU0() { return 0F; }
    public float getU1() { return 1F; }
    public float getV0() { return 0F; }
    public float getV1() { return 1F; }
}
