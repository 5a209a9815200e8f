/*
 * Draws the movable wheelchair entity from five standalone baked block models: one body and four
 * wheels. render turns the whole chair by the entity's yaw and draws the body. It then spins each
 * wheel about its own hub by the angle the entity reports for that wheel at the current partial
 * tick. renderPart draws each part with the wheelchair block's default state into the cutout
 * buffer.
 */
package com.selbetra.gugs.client.renderer;

import com.selbetra.gugs.block.ModBlocks;
import com.selbetra.gugs.entity.MovableWheelchairEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.neoforged.neoforge.client.model.data.ModelData;

public final class MovableWheelchairRenderer extends EntityRenderer<MovableWheelchairEntity> {
    /**
     * The order matters: index 0 is the body, and wheel i in render uses entry i + 1, so the wheel
     * entries must stay aligned with HUB_Y and HUB_Z.
     */
    public static final List<ModelResourceLocation> MODELS = List.of(
        model("body"),
        model("rear_left"),
        model("rear_right"),
        model("front_left"),
        model("front_right")
    );
    /**
     * Hub pivot positions in block units for wheels 0 to 3, in the same order as the wheel models;
     * the first two values are shared by the rear pair and the last two by the front pair.
     */
    private static final double[] HUB_Y = {0.484375, 0.484375, 0.15625, 0.15625};
    private static final double[] HUB_Z = {0.375, 0.375, -0.325, -0.325};

    public MovableWheelchairRenderer(final EntityRendererProvider.Context context) {
        super(context);
        // This sets the radius of the ground shadow that the base renderer draws under the entity.
        shadowRadius = 0.7F;
    }

    private static ModelResourceLocation model(final String name) {
        return ModelResourceLocation.standalone(
            ResourceLocation.fromNamespaceAndPath("gugs", "block/movable_wheelchair_" + name)
        );
    }

    @Override
    public void render(
        final MovableWheelchairEntity entity,
        final float yaw,
        final float partialTick,
        final PoseStack poses,
        final MultiBufferSource buffers,
        final int light
    ) {
        poses.pushPose();
        // Subtracting yaw from 180 turns the models, which are built in block space, to face the
        // entity's heading.
        poses.mulPose(Axis.YP.rotationDegrees(180.0F - yaw));
        renderPart(MODELS.getFirst(), poses, buffers, light);
        for (int wheel = 0; wheel < 4; wheel++) {
            poses.pushPose();
            // Translating to the hub, rotating about X and translating back spins the wheel about
            // its own axle instead of the entity origin.
            poses.translate(0.0, HUB_Y[wheel], HUB_Z[wheel]);
            poses.mulPose(Axis.XP.rotationDegrees(entity.getWheelAngle(wheel, partialTick)));
            poses.translate(0.0, -HUB_Y[wheel], -HUB_Z[wheel]);
            // The inner push/pop keeps one wheel's spin from adding to the next wheel's pose.
            renderPart(MODELS.get(wheel + 1), poses, buffers, light);
            poses.popPose();
        }
        poses.popPose();
        // The base render is called after the outer pop, so it works with the pose the entity
        // system passed in and not the rotated one.
        super.render(entity, yaw, partialTick, poses, buffers, light);
    }

    private static void renderPart(
        final ModelResourceLocation location,
        final PoseStack poses,
        final MultiBufferSource buffers,
        final int light
    ) {
        final var minecraft = Minecraft.getInstance();
        // The wheelchair block's default state is passed in as the block state for every part, so
        // all five parts render against that one state.
        minecraft.getBlockRenderer().getModelRenderer().renderModel(
            poses.last(),
            buffers.getBuffer(RenderType.cutout()),
            ModBlocks.WHEELCHAIR.get().defaultBlockState(),
            minecraft.getModelManager().getModel(location),
            1.0F,
            1.0F,
            1.0F,
            light,
            OverlayTexture.NO_OVERLAY,
            ModelData.EMPTY,
            null
        );
    }

    @Override
    public ResourceLocation getTextureLocation(final MovableWheelchairEntity entity) {
        // The block atlas is returned because every part is a baked block model whose textures
        // come from that atlas.
        return InventoryMenu.BLOCK_ATLAS;
    }
}
