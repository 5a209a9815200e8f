// Stand-in of Minecraft's ModelManager: only what the mod and the host use; not the real code.
package net.minecraft.client.resources.model;

import net.neoforged.neoforge.client.event.ModelEvent;

public class ModelManager {
    public BakedModel getModel(ModelResourceLocation location) { return new BakedModel(location, !ModelEvent.RegisterAdditional.MODELS.contains(location)); }
}
