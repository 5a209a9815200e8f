// Stand-in of Minecraft's Merchant: only what the mod and the host use; not the real code.
package net.minecraft.world.item.trading;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;

public interface Merchant {
    void setTradingPlayer(Player player);
    Player getTradingPlayer();
    MerchantOffers getOffers();
    void notifyTrade(MerchantOffer offer);
    default void notifyTradeUpdated(ItemStack stack) {}
    default int getVillagerXp() { return 0; }
    default void overrideXp(int xp) {}
    boolean isClientSide();
    // Opens the trade menu for the player (ServerPlayer.openMenu); the client menu starts with these offers.
    default void openTradingScreen(Player player, Component name, int level) {
        Merchant self = this;
        player.openMenu(new MenuProvider() {
            public Component getDisplayName() { return name; }
            public AbstractContainerMenu createMenu(int id, Inventory inv, Player p) { return new MerchantMenu(id, inv, self); }
        });
    }
}
