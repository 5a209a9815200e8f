// Stand-in of Minecraft's MultiBufferSource: only what the mod and the host use; not the real code.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
