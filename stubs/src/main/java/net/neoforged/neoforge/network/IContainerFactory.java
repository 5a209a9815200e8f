// Stand-in of NeoForge and its loader's IContainerFactory: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

// A menu factory that reads the extra data the server wrote when it opened the menu (the client side's menu).
public interface IContainerFactory<T extends AbstractContainerMenu> extends MenuType.MenuSupplier<T> {
    T create(int windowId, Inventory inv, RegistryFriendlyByteBuf data);
    @Override default T create(int windowId, Inventory inv) { return create(windowId, inv, null); }
}
