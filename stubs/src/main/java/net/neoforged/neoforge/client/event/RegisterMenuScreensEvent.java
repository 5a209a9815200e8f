// Stand-in of NeoForge and its loader's RegisterMenuScreensEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterMenuScreensEvent extends net.neoforged.bus.api.Event implements IModBusEvent {
    public <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type, MenuScreens.ScreenConstructor<M, U> factory) { MenuScreens.SCREENS.put(type, factory); }
}
