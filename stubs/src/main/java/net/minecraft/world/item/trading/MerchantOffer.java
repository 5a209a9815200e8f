// Stand-in of Minecraft's MerchantOffer: only what the mod and the host use; not the real code.
package net.minecraft.world.item.trading;

import java.util.Optional;
import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemCost baseCostA;
    private final Optional<ItemCost> costB;
    private final ItemStack result;
    private int uses;
    private final int maxUses;
    private final int xp;

    public MerchantOffer(ItemCost costA, ItemStack result, int maxUses, int xp, float priceMultiplier) { this(costA, Optional.empty(), result, maxUses, xp, priceMultiplier); }
    public MerchantOffer(ItemCost costA, Optional<ItemCost> costB, ItemStack result, int maxUses, int xp, float priceMultiplier) { this(costA, costB, result, 0, maxUses, xp, priceMultiplier); }
    /**
     * The price multiplier is dropped and there is no demand or special price, so getCostA is
     * always the base cost, where Minecraft raises or lowers it by those.
     */
    public MerchantOffer(ItemCost costA, Optional<ItemCost> costB, ItemStack result, int uses, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = costA; this.costB = costB; this.result = result; this.uses = uses; this.maxUses = maxUses; this.xp = xp;
    }
    public ItemCost getItemCostA() { return baseCostA; }
    public Optional<ItemCost> getItemCostB() { return costB; }
    public ItemStack getBaseCostA() { return baseCostA.itemStack(); }
    public ItemStack getCostA() { return baseCostA.itemStack(); }
    public ItemStack getCostB() { return costB.map(ItemCost::itemStack).orElse(ItemStack.EMPTY); }
    public ItemStack getResult() { return result; }
    public ItemStack assemble() { return result.copy(); }
    public int getUses() { return uses; }
    public int getMaxUses() { return maxUses; }
    public int getXp() { return xp; }
    public void increaseUses() { uses++; }
    public void resetUses() { uses = 0; }
    public boolean isOutOfStock() { return uses >= maxUses; }
    public boolean satisfiedBy(ItemStack a, ItemStack b) {
        return baseCostA.test(a) && a.getCount() >= baseCostA.count()
            && (costB.isEmpty() ? b.isEmpty() : costB.get().test(b) && b.getCount() >= costB.get().count());
    }
    // Takes the price from the two payment stacks.
    public boolean take(ItemStack a, ItemStack b) {
        if (!satisfiedBy(a, b)) return false;
        a.shrink(baseCostA.count());
        costB.ifPresent(c -> b.shrink(c.count()));
        return true;
    }
    public MerchantOffer copy() { return new MerchantOffer(baseCostA, costB, result.copy(), uses, maxUses, xp, 0.0F); }
}
