// Stand-in of Minecraft's VertexConsumer: only what the mod and the host use; not the real code.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

// Draws nothing; every call returns the consumer.
public interface VertexConsumer {
    VertexConsumer NOOP = new VertexConsumer() {};
    default VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) { return this; }
    default VertexConsumer setColor(float r, float g, float b, float a) { return this; }
    default VertexConsumer setUv(float u, float v) { return this; }
    default VertexConsumer setOverlay(int overlay) { return this; }
    default VertexConsumer setLight(int light) { return this; }
    default VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) { return this; }
}
