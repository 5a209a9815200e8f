// Stand-in of JEI's ITooltipBuilder: only what the mod and the host use; not the real code.
package mezz.jei.api.gui.builder;

import net.minecraft.network.chat.Component;

public interface ITooltipBuilder {
    void add(Component line);
}
