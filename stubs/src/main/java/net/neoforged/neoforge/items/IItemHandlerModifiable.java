// Stand-in of NeoForge and its loader's IItemHandlerModifiable: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandlerModifiable extends IItemHandler {
    void setStackInSlot(int slot, ItemStack stack);
}
