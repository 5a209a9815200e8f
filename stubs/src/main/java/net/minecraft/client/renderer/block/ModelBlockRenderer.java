// Stand-in of Minecraft's ModelBlockRenderer: only what the mod and the host use; not the real code.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.model.data.ModelData;

public class ModelBlockRenderer {
    // Draws nothing; counts the models drawn with a missing model so the host can tell.
    public int missingModels;
    public void renderModel(PoseStack.Pose pose, VertexConsumer consumer, BlockState state, BakedModel model, float r, float g, float b, int light, int overlay, ModelData data, RenderType type) {
        if (model.missing()) missingModels++;
    }
}
