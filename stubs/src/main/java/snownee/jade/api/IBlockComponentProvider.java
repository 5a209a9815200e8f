// Stand-in of Jade's IBlockComponentProvider: only what the mod and the host use; not the real code.
package snownee.jade.api;

import net.minecraft.resources.ResourceLocation;
import snownee.jade.api.config.IPluginConfig;

public interface IBlockComponentProvider {
    ResourceLocation getUid();
    void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config);
}
