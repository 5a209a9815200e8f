// Stand-in of Minecraft's MerchantOffers: only what the mod and the host use; not the real code.
package net.minecraft.world.item.trading;

import java.util.ArrayList;
import net.minecraft.world.item.ItemStack;

public class MerchantOffers extends ArrayList<MerchantOffer> {
    public MerchantOffer getRecipeFor(ItemStack a, ItemStack b, int index) {
        if (index > 0 && index < size()) { MerchantOffer o = get(index); return o.satisfiedBy(a, b) ? o : null; }
        for (MerchantOffer o : this) if (o.satisfiedBy(a, b)) return o;
        return null;
    }
    public MerchantOffers copy() { MerchantOffers c = new MerchantOffers(); for (MerchantOffer o : this) c.add(o.copy()); return c; }
}
