// Stand-in of NeoForge and its loader's IFluidHandlerItem: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.fluids.capability;

import net.minecraft.world.item.ItemStack;

public interface IFluidHandlerItem extends IFluidHandler {
    ItemStack getContainer();
}
