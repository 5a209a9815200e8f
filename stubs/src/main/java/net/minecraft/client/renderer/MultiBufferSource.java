// Stand-in of Minecraft's MultiBufferSource: only what the mod and the host use; not the real code.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    MultiBufferSource NOOP = type -> VertexConsumer.NOOP;
    VertexConsumer getBuffer(RenderType type);
}
