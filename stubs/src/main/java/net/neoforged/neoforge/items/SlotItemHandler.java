// Stand-in of NeoForge and its loader's SlotItemHandler: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.items;

import net.minecraft.world.inventory.Slot;

public class SlotItemHandler extends net.minecraft.world.inventory.Slot {
}
