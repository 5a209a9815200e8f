/*
 * Client renderer for the accelerator entity: render lifts the pose and forces full-bright light
 * before the base pass, and shouldShowName gates the label on camera distance.
 */
package com.selbetra.gugs.client.renderer;

import com.selbetra.gugs.entity.SpeedHoneyAcceleratorEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;

// Renders only the entity's name label, raised and at full brightness, when the camera is close enough.
public class SpeedHoneyAcceleratorRenderer extends EntityRenderer<SpeedHoneyAcceleratorEntity> {
    /**
     * Compared against squared distance to skip a square root: 32 * 32 = 1024, so a camera 31
     * blocks away shows the label and one 33 away does not.
     */
    private static final double MAX_RENDER_DISTANCE_SQUARED = 32.0 * 32.0;
    private static final double LABEL_Y_OFFSET = 0.5D;

    public SpeedHoneyAcceleratorRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.0F;
    }

    @Override
    public void render(
            SpeedHoneyAcceleratorEntity entity,
            float entityYaw,
            float partialTick,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight
    ) {
        // Push/pop keeps the upward shift local, so entities drawn afterward are not moved.
        poseStack.pushPose();
        poseStack.translate(0.0D, LABEL_Y_OFFSET, 0.0D);
        // FULL_BRIGHT replaces the incoming packedLight, so the label stays readable in dark
        // places.
        super.render(entity, entityYaw, partialTick, poseStack, bufferSource, LightTexture.FULL_BRIGHT);
        poseStack.popPose();
    }

    @Override
    protected boolean shouldShowName(SpeedHoneyAcceleratorEntity entity) {
        return entity.distanceToSqr(this.entityRenderDispatcher.camera.getPosition()) <= MAX_RENDER_DISTANCE_SQUARED;
    }

    @Override
    public ResourceLocation getTextureLocation(SpeedHoneyAcceleratorEntity entity) {
        return InventoryMenu.BLOCK_ATLAS;
    }
}
