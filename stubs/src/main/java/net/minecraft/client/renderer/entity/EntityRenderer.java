// Stand-in of Minecraft's EntityRenderer: only what the mod and the host use; not the real code.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected final EntityRenderDispatcher entityRenderDispatcher;
    protected float shadowRadius;
    // Whether the last render would have drawn the name label.
    public boolean nameShown;

    protected EntityRenderer(EntityRendererProvider.Context context) { entityRenderDispatcher = context.getEntityRenderDispatcher(); }

    public void render(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) { nameShown = shouldShowName(entity); }

    protected boolean shouldShowName(T entity) { return entity.hasCustomName() && entity.isCustomNameVisible(); }

    public abstract ResourceLocation getTextureLocation(T entity);
}
