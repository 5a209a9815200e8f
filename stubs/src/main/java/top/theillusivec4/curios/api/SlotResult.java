// Stand-in of Curios's SlotResult: only what the mod and the host use; not the real code.
package top.theillusivec4.curios.api;

import net.minecraft.world.item.ItemStack;

public record SlotResult(SlotContext slotContext, net.minecraft.world.item.ItemStack stack) {
}
