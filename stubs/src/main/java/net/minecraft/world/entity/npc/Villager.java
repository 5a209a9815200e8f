// Stand-in of Minecraft's Villager: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.npc;

import javax.annotation.Nullable;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

// A villager starts with one trade (1 emerald for 6 bread); overrideOffers replaces them.
public class Villager extends AgeableMob implements Merchant {
    @Nullable private Player tradingPlayer;
    @Nullable private MerchantOffers offers;
    private int xp;

    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); setMaxHealthAndHeal(20); }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Minecraft also refuses sleeping villagers, shakes the villager's head when offers are
        // empty and awards the talk stat.
        if (isBaby() || tradingPlayer != null || getOffers().isEmpty() || hand != InteractionHand.MAIN_HAND) return super.mobInteract(player, hand);
        if (!level().isClientSide) startTrading(player);
        return InteractionResult.sidedSuccess(level().isClientSide);
    }
    private void startTrading(Player player) {
        setTradingPlayer(player);
        Villager self = this;
        player.openMenu(new MenuProvider() {
            public Component getDisplayName() { return self.getDisplayName(); }
            public AbstractContainerMenu createMenu(int id, Inventory inv, Player p) { return new MerchantMenu(id, inv, self); }
        });
        // Level 1 and both flags are fixed here, while Minecraft sends the villager's own level
        // and flags after reputation-based price changes.
        if (player.containerMenu instanceof MerchantMenu m) player.sendMerchantOffers(m.containerId, getOffers(), 1, xp, false, false);
        else setTradingPlayer(null);
    }

    public void setTradingPlayer(@Nullable Player p) { tradingPlayer = p; }
    @Nullable public Player getTradingPlayer() { return tradingPlayer; }
    public MerchantOffers getOffers() {
        if (offers == null) {
            offers = new MerchantOffers();
            offers.add(new MerchantOffer(new ItemCost(Items.EMERALD, 1), new ItemStack(Items.BREAD, 6), 16, 2, 0.05F));
        }
        return offers;
    }
    public void overrideOffers(MerchantOffers o) { offers = o; }
    public void notifyTrade(MerchantOffer offer) { offer.increaseUses(); xp += offer.getXp(); }
    /**
     * Minecraft plays a yes or no sound here.
     */
    public void notifyTradeUpdated(ItemStack stack) {}
    public int getVillagerXp() { return xp; }
    public void overrideXp(int x) { xp = x; }
    public boolean showProgressBar() { return true; }
    public boolean isClientSide() { return level().isClientSide; }
}
