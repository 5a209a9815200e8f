// Stand-in of Minecraft's BakedModel: only what the mod and the host use; not the real code.
package net.minecraft.client.resources.model;

// A model with no quads; 'missing' when it was never registered.
public record BakedModel(ModelResourceLocation location, boolean missing) {
}
