// Stand-in of Minecraft's BlockRenderDispatcher: only what the mod and the host use; not the real code.
package net.minecraft.client.renderer.block;

public class BlockRenderDispatcher {
    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();
    public ModelBlockRenderer getModelRenderer() { return modelRenderer; }
}
