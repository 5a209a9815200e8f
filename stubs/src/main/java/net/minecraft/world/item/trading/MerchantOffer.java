// Stand-in of Minecraft's MerchantOffer: only what the mod and the host use; not the real code.
package net.minecraft.world.item.trading;

public class MerchantOffer {
}
