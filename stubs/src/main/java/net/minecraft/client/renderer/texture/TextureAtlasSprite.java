// Stand-in of Minecraft's TextureAtlasSprite: only what the mod and the host use; not the real code.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
}
