// Stand-in of Minecraft's ServerPlayer: only what the mod and the host use; not the real code.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.trading.MerchantOffers;

// Connection-less: what the player is told is kept in chatMessages / actionBarMessages; the client side of
// menus is left to the host through the static hooks.
public class ServerPlayer extends Player {
    public interface MenuOpenHook { void opened(ServerPlayer player, AbstractContainerMenu serverMenu, Component title, RegistryFriendlyByteBuf extraData); }
    public interface MerchantOffersHook { void offers(ServerPlayer player, int containerId, MerchantOffers offers); }
    @Nullable public static MenuOpenHook menuOpenHook;
    @Nullable public static Consumer<ServerPlayer> menuCloseHook;
    @Nullable public static MerchantOffersHook merchantOffersHook;

    public final MinecraftServer server;
    public final List<Component> chatMessages = new ArrayList<>(), actionBarMessages = new ArrayList<>();
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    @Override public MinecraftServer getServer() { return server; }
    public void setServerLevel(ServerLevel level) { setLevel(level); }

    @Override public void sendSystemMessage(Component message) { chatMessages.add(message); }
    public void sendSystemMessage(Component message, boolean overlay) { (overlay ? actionBarMessages : chatMessages).add(message); }
    @Override public void displayClientMessage(Component message, boolean actionBar) { (actionBar ? actionBarMessages : chatMessages).add(message); }

    @Override public OptionalInt openMenu(@Nullable MenuProvider provider) { return openMenu(provider, buf -> {}); }
    @Override
    public OptionalInt openMenu(@Nullable MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (provider == null) return OptionalInt.empty();
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, inventory, this);
        if (menu == null) return OptionalInt.empty();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), registryAccess());
        extraData.accept(buf);
        containerMenu = menu;
        if (menuOpenHook != null) menuOpenHook.opened(this, menu, provider.getDisplayName(), buf);
        return OptionalInt.of(containerCounter);
    }
    /**
     * This only calls removed, switches back to the inventory menu and fires the hook; the game
     * also copies the open menu's slot state into the inventory menu and tells the client to
     * close.
     */
    @Override
    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
        if (menuCloseHook != null) menuCloseHook.accept(this);
    }
    /**
     * The level, xp, showProgress and canRestock arguments are ignored here; the game sends all of
     * them to the client along with the offers.
     */
    @Override
    public void sendMerchantOffers(int containerId, MerchantOffers offers, int level, int xp, boolean showProgress, boolean canRestock) {
        if (merchantOffersHook != null) merchantOffersHook.offers(this, containerId, offers);
    }

    // Moves the player, into another level when it differs (the host fires the dimension-change event).
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != level()) {
            Entity v = getVehicle();
            if (v != null) stopRiding();
            serverLevel().removePlayerImmediately(this, RemovalReason.CHANGED_DIMENSION);
            unsetRemoved();
            setLevel(level);
            moveTo(x, y, z, yRot, xRot);
            level.addDuringTeleport(this);
        } else moveTo(x, y, z, yRot, xRot);
    }
    // A respawned (or returning) player takes over the old one's state; everything is kept when keepEverything.
    public void restoreFrom(ServerPlayer old, boolean keepEverything) {
        abilities.copyFrom(old.abilities);
        getPersistentData().merge(old.getPersistentData());
        if (keepEverything) {
            inventory.replaceWith(old.inventory);
            setHealth(old.getHealth());
            foodData = old.foodData;
        }
        chatMessages.addAll(old.chatMessages);
        actionBarMessages.addAll(old.actionBarMessages);
    }
}
