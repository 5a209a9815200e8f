/*
 * Registers the mod's four menu types under the gugs namespace. register must be called with the
 * mod event bus before any holder's get() is used, including the get() calls in the menu
 * constructors.
 */
package com.selbetra.gugs.menu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenuTypes {

    public static final DeferredRegister<MenuType<?>> MENU_TYPES = DeferredRegister.create(Registries.MENU, "gugs");

    /**
     * Plain MenuType constructors pass only the container id and inventory, so the client receives
     * no extra open data for these menus.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<AutoCrusherMenu>> AUTO_CRUSHER =
            MENU_TYPES.register("auto_crusher", () -> new MenuType<>(AutoCrusherMenu::new, FeatureFlags.DEFAULT_FLAGS));
    /**
     * IMenuTypeExtension.create calls the buffer-reading constructor, so opening these menus on
     * the server must write the block position into the extra data.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<AutoGeneratorMenu>> AUTO_GENERATOR =
            MENU_TYPES.register("auto_generator", () -> IMenuTypeExtension.create(AutoGeneratorMenu::new));
    public static final DeferredHolder<MenuType<?>, MenuType<SwissArmyInterfaceMenu>> SWISS_ARMY_INTERFACE =
            MENU_TYPES.register("swiss_army_interface", () -> new MenuType<>(SwissArmyInterfaceMenu::new, FeatureFlags.DEFAULT_FLAGS));
    public static final DeferredHolder<MenuType<?>, MenuType<KittyGeneratorMenu>> KITTY_GENERATOR =
            MENU_TYPES.register("kitty_generator", () -> IMenuTypeExtension.create(KittyGeneratorMenu::new));

    private ModMenuTypes() {
    }

    public static void register(IEventBus eventBus) {
        MENU_TYPES.register(eventBus);
    }
}
