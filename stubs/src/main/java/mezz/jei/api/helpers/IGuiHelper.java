// Stand-in of JEI's IGuiHelper: only what the mod and the host use; not the real code.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;
import net.minecraft.world.item.ItemStack;

public interface IGuiHelper {
    IDrawable createDrawableItemStack(ItemStack stack);
    IDrawable getSlotDrawable();
}
