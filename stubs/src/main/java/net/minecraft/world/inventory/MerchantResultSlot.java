// Stand-in of Minecraft's MerchantResultSlot: only what the mod and the host use; not the real code.
package net.minecraft.world.inventory;

public class MerchantResultSlot extends Slot {
}
