/*
 * Renderer that makes the wheelchair seat entity invisible: it casts no shadow and its render pass
 * draws nothing.
 */
package com.selbetra.gugs.client.renderer;

import com.selbetra.gugs.entity.WheelchairSeatEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;

public final class WheelchairSeatRenderer extends EntityRenderer<WheelchairSeatEntity> {
    public WheelchairSeatRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.shadowRadius = 0.0F;
    }

    /**
     * Leaves out the super call, so not even the base renderer's name tag is drawn.
     */
    @Override
    public void render(WheelchairSeatEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
    }

    @Override
    public ResourceLocation getTextureLocation(WheelchairSeatEntity entity) {
        // Only satisfies the base type; nothing is drawn with it.
        return InventoryMenu.BLOCK_ATLAS;
    }
}
