/*
 * Draws the fluid inside the auto generator as a tinted box whose top surface rises with how full
 * the tank is. render reads the tank's fluid and capacity and gets the fluid's still texture and
 * tint from the client fluid extensions. It finds that texture's sprite in the block atlas and
 * works out the surface height from the fill fraction. It then sends six faces to the translucent
 * buffer through addQuad, which sets the vertex order, and addVertex, which writes each vertex.
 * Nothing is drawn for an empty tank, a capacity that is not positive, or a fluid without a still
 * texture.
 */
package com.selbetra.gugs.client.renderer;

import com.selbetra.gugs.blockentity.AutoGeneratorBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.InventoryMenu;
import net.neoforged.neoforge.client.extensions.common.IClientFluidTypeExtensions;

import org.joml.Matrix4f;

public final class AutoGeneratorRenderer implements BlockEntityRenderer<AutoGeneratorBlockEntity> {
    /**
     * These bounds define the fluid box in block-local units, with equal limits on all three axes
     * so the box stays inside the block's walls.
     */
    private static final float MIN_X = 0.125625F;
    private static final float MIN_Y = 0.125625F;
    private static final float MIN_Z = 0.125625F;
    private static final float MAX_X = 0.874375F;
    private static final float MAX_Y = 0.874375F;
    private static final float MAX_Z = 0.874375F;

    public AutoGeneratorRenderer(final BlockEntityRendererProvider.Context context) {
    }

    @SuppressWarnings("deprecation")
    @Override
    public void render(
        final AutoGeneratorBlockEntity blockEntity,
        final float partialTick,
        final PoseStack poseStack,
        final MultiBufferSource bufferSource,
        final int packedLight,
        final int packedOverlay
    ) {
        // Each early return leaves the buffer untouched, so the empty case draws nothing at all.
        final var stack = blockEntity.getFluidTank().getFluid();
        if (stack.isEmpty()) {
            return;
        }

        final var capacity = blockEntity.getFluidTank().getCapacity();
        // This check comes before the division below, so a capacity of zero can never produce an
        // infinite or NaN fill fraction.
        if (capacity <= 0) {
            return;
        }

        final var info = IClientFluidTypeExtensions.of(stack.getFluid());
        final var texture = info.getStillTexture(stack);
        if (texture == null) {
            return;
        }

        // The UV bounds of this sprite in the block atlas are used for every face below.
        final var sprite = Minecraft.getInstance().getTextureAtlas(InventoryMenu.BLOCK_ATLAS).apply(texture);
        // Example: 500 of 1000 gives a fill of 0.5, so the surface sits at lerp(0.5, 0.125625,
        // 0.874375) = 0.5; an amount above capacity is clamped to 1, which puts the surface at
        // MAX_Y.
        final var fill = Mth.clamp((float) stack.getAmount() / capacity, 0.0F, 1.0F);
        final var surfaceY = Mth.lerp(fill, MIN_Y, MAX_Y);
        final var color = info.getTintColor(stack);
        // The tint is unpacked as ARGB: for example 0x80FF0000 gives alpha 128/255 ≈ 0.50, red 1,
        // green 0 and blue 0.
        var alpha = (color >>> 24 & 255) / 255.0F;
        final var red = (color >>> 16 & 255) / 255.0F;
        final var green = (color >>> 8 & 255) / 255.0F;
        final var blue = (color & 255) / 255.0F;

        // The translucent render type is what lets the alpha value blend with what lies behind the
        // fluid.
        final var consumer = bufferSource.getBuffer(RenderType.translucent());
        final var pose = poseStack.last();
        final var matrix = pose.pose();

        final var u0 = sprite.getU0();
        final var u1 = sprite.getU1();
        final var v0 = sprite.getV0();
        final var v1 = sprite.getV1();

        if (alpha <= 0.0F) {
            // Tints without an alpha channel are drawn fully opaque.
            alpha = 1.0F;
        }

        // Top face at the surface height with an upward normal; each of the four side faces that
        // follow spans MIN_Y to surfaceY with v0 at the top edge, so the whole sprite is squeezed
        // into the filled height.
        addQuad(consumer, matrix, pose, MIN_X, surfaceY, MIN_Z, MIN_X, surfaceY, MAX_Z, MAX_X, surfaceY, MAX_Z, MAX_X, surfaceY, MIN_Z, u0, v0, u0, v1, u1, v1, u1, v0, red, green, blue, alpha, packedLight, 0.0F, 1.0F, 0.0F);
        // Faces in order: the side at MIN_Z, the side at MAX_Z, the side at MIN_X and the side at
        // MAX_X; each one's normal points out of the box along its axis.
        addQuad(consumer, matrix, pose, MAX_X, MIN_Y, MIN_Z, MAX_X, surfaceY, MIN_Z, MIN_X, surfaceY, MIN_Z, MIN_X, MIN_Y, MIN_Z, u0, v1, u0, v0, u1, v0, u1, v1, red, green, blue, alpha, packedLight, 0.0F, 0.0F, -1.0F);
        addQuad(consumer, matrix, pose, MIN_X, MIN_Y, MAX_Z, MIN_X, surfaceY, MAX_Z, MAX_X, surfaceY, MAX_Z, MAX_X, MIN_Y, MAX_Z, u0, v1, u0, v0, u1, v0, u1, v1, red, green, blue, alpha, packedLight, 0.0F, 0.0F, 1.0F);
        addQuad(consumer, matrix, pose, MIN_X, MIN_Y, MIN_Z, MIN_X, surfaceY, MIN_Z, MIN_X, surfaceY, MAX_Z, MIN_X, MIN_Y, MAX_Z, u0, v1, u0, v0, u1, v0, u1, v1, red, green, blue, alpha, packedLight, -1.0F, 0.0F, 0.0F);
        addQuad(consumer, matrix, pose, MAX_X, MIN_Y, MAX_Z, MAX_X, surfaceY, MAX_Z, MAX_X, surfaceY, MIN_Z, MAX_X, MIN_Y, MIN_Z, u0, v1, u0, v0, u1, v0, u1, v1, red, green, blue, alpha, packedLight, 1.0F, 0.0F, 0.0F);
        // Bottom face at MIN_Y with a downward normal.
        addQuad(consumer, matrix, pose, MIN_X, MIN_Y, MAX_Z, MIN_X, MIN_Y, MIN_Z, MAX_X, MIN_Y, MIN_Z, MAX_X, MIN_Y, MAX_Z, u0, v0, u0, v1, u1, v1, u1, v0, red, green, blue, alpha, packedLight, 0.0F, -1.0F, 0.0F);
    }

    // Side faces are emitted in reverse vertex order.
    private static void addQuad(
        final VertexConsumer consumer,
        final Matrix4f matrix,
        final PoseStack.Pose pose,
        final float x1,
        final float y1,
        final float z1,
        final float x2,
        final float y2,
        final float z2,
        final float x3,
        final float y3,
        final float z3,
        final float x4,
        final float y4,
        final float z4,
        final float u1,
        final float v1,
        final float u2,
        final float v2,
        final float u3,
        final float v3,
        final float u4,
        final float v4,
        final float red,
        final float green,
        final float blue,
        final float alpha,
        final int light,
        final float nx,
        final float ny,
        final float nz
    ) {
        // A zero Y normal is the test for a side face, so the caller's ny value decides the vertex
        // order; the top and bottom faces, with ny of 1 and -1, keep the given order.
        if (ny == 0.0F) {
            addVertex(consumer, matrix, pose, x4, y4, z4, u4, v4, red, green, blue, alpha, light, nx, ny, nz);
            addVertex(consumer, matrix, pose, x3, y3, z3, u3, v3, red, green, blue, alpha, light, nx, ny, nz);
            addVertex(consumer, matrix, pose, x2, y2, z2, u2, v2, red, green, blue, alpha, light, nx, ny, nz);
            addVertex(consumer, matrix, pose, x1, y1, z1, u1, v1, red, green, blue, alpha, light, nx, ny, nz);
            return;
        }

        addVertex(consumer, matrix, pose, x1, y1, z1, u1, v1, red, green, blue, alpha, light, nx, ny, nz);
        addVertex(consumer, matrix, pose, x2, y2, z2, u2, v2, red, green, blue, alpha, light, nx, ny, nz);
        addVertex(consumer, matrix, pose, x3, y3, z3, u3, v3, red, green, blue, alpha, light, nx, ny, nz);
        addVertex(consumer, matrix, pose, x4, y4, z4, u4, v4, red, green, blue, alpha, light, nx, ny, nz);
    }

    private static void addVertex(
        final VertexConsumer consumer,
        final Matrix4f matrix,
        final PoseStack.Pose pose,
        final float x,
        final float y,
        final float z,
        final float u,
        final float v,
        final float red,
        final float green,
        final float blue,
        final float alpha,
        final int light,
        final float nx,
        final float ny,
        final float nz
    ) {
        // Each vertex has its position transformed by the pose matrix and its normal by the pose,
        // carries no overlay, and uses the block's packed light.
        consumer.addVertex(matrix, x, y, z)
            .setColor(red, green, blue, alpha)
            .setUv(u, v)
            .setOverlay(OverlayTexture.NO_OVERLAY)
            .setLight(light)
            .setNormal(pose, nx, ny, nz);
    }
}
