/*
 * Draws the auto crusher's moving part as a separate baked model on top of the block each frame.
 * The model is turned about the block's vertical centre line to match the block's FACING property.
 * It is then moved down and up by an offset derived from the block entity's animation time,
 * interpolated by the partial tick. Every transform sits inside one push/pop pair so later
 * renderers see the pose stack unchanged.
 */
package com.selbetra.gugs.client.renderer;

import com.selbetra.gugs.block.AutoCrusherBlock;
import com.selbetra.gugs.blockentity.AutoCrusherBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.neoforged.neoforge.client.model.data.ModelData;

public final class AutoCrusherRenderer implements BlockEntityRenderer<AutoCrusherBlockEntity> {
    /**
     * The baked model is fetched from the model manager by this location on every render call, not
     * kept in a field.
     */
    public static final ModelResourceLocation MOVING_MODEL =
        ModelResourceLocation.standalone(ResourceLocation.fromNamespaceAndPath("gugs", "block/auto_crusher_moving"));

    public AutoCrusherRenderer(final BlockEntityRendererProvider.Context context) {
    }

    @Override
    public void render(
        final AutoCrusherBlockEntity blockEntity,
        final float partialTick,
        final PoseStack poseStack,
        final MultiBufferSource bufferSource,
        final int packedLight,
        final int packedOverlay
    ) {
        final var model = Minecraft.getInstance().getModelManager().getModel(MOVING_MODEL);
        final var state = blockEntity.getBlockState();
        final var facing = state.getValue(AutoCrusherBlock.FACING);
        // The animation time already includes partialTick, so the press moves smoothly between
        // game ticks.
        final var yOffset = calculateYOffset(blockEntity.getAnimationTime(partialTick));

        poseStack.pushPose();
        // Moving to the block's centre before rotating makes the turn happen about the centre, not
        // the corner; the second translate then undoes the centre shift.
        poseStack.translate(0.5F, 0.0F, 0.5F);
        poseStack.mulPose(Axis.YP.rotationDegrees(getRotation(facing)));
        // The offset is in pixels, so dividing by 16 gives block units: the lowest offset of -6
        // moves the part down 0.375 of a block.
        poseStack.translate(-0.5F, yOffset / 16.0F, -0.5F);

        Minecraft.getInstance()
            .getBlockRenderer()
            .getModelRenderer()
            .renderModel(
                poseStack.last(),
                bufferSource.getBuffer(RenderType.cutout()),
                state,
                model,
                1.0F,
                1.0F,
                1.0F,
                packedLight,
                OverlayTexture.NO_OVERLAY,
                ModelData.EMPTY,
                null
            );
        // Popping restores the pose stack so later block entity renders are not moved or turned.
        poseStack.popPose();
    }

    // 20-tick cycle: press down, hold, rise back, rest (offset in pixels).
    private static float calculateYOffset(final float animationTime) {
        // Example: time 21.5 gives cycle 1.5, which is below 3, so the result is lerp(0.5, 0, -6)
        // = -3, halfway down.
        final var cycle = animationTime % 20.0F;
        if (cycle < 3.0F) {
            return Mth.lerp(cycle / 3.0F, 0.0F, -6.0F);
        }
        if (cycle < 13.0F) {
            return -6.0F;
        }
        if (cycle < 16.0F) {
            // Example: cycle 14.5 gives (14.5 - 13) / 3 = 0.5, so the result is lerp(0.5, -6, 0) =
            // -3, halfway back up.
            return Mth.lerp((cycle - 13.0F) / 3.0F, -6.0F, 0.0F);
        }
        return 0.0F;
    }

    /**
     * Converts a horizontal facing into a turn in degrees about the Y axis, with NORTH as the
     * model's unrotated direction.
     */
    private static float getRotation(final Direction direction) {
        return switch (direction) {
            case NORTH -> 0.0F;
            case EAST -> 90.0F;
            case SOUTH -> 180.0F;
            case WEST -> 270.0F;
            // UP, DOWN and any other value fall back to no rotation.
            default -> 0.0F;
        };
    }
}
