// Stand-in of Jade's ITooltip: only what the mod and the host use; not the real code.
package snownee.jade.api;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public interface ITooltip {
    void replace(ResourceLocation tag, Component component);
}
