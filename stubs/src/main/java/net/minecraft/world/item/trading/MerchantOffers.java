// Stand-in of Minecraft's MerchantOffers: only what the mod and the host use; not the real code.
package net.minecraft.world.item.trading;

public class MerchantOffers extends java.util.ArrayList<MerchantOffer> {
}
