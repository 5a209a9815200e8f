/*
 * Registers the mod's single creative-mode tab under the gugs namespace and fills it with the
 * mod's items. A DeferredRegister builds the tab lazily, so nothing here touches an item until the
 * registry event fires. register must be handed the mod event bus, or the tab never exists. The
 * order of the accept calls is the order in which items appear in the tab.
 */
package com.selbetra.gugs.item;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeModeTabs {
    /**
     * Registry-bound holder for tabs; entries added here are created only after register attaches
     * it to the event bus.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "gugs");

    /**
     * The id "gugs_tab" sits beside the title key itemGroup.gugs.gugs_tab. The icon is a supplier,
     * so the auto crusher stack is built only when the icon is first needed, after items exist.
     */
    public static final Supplier<CreativeModeTab> GUGS_TAB = CREATIVE_MODE_TABS.register(
            "gugs_tab",
            () -> CreativeModeTab.builder()
                    .icon(() -> new ItemStack(ModItems.AUTO_CRUSHER.get()))
                    .title(Component.translatable("itemGroup.gugs.gugs_tab"))
                    .displayItems((parameters, output) -> {
                        // Runs whenever the tab contents are rebuilt. Each item declared in
                        // ModItems is listed here exactly once, so a new item appears in this tab
                        // only if it is added to this list. Its position in the list sets its
                        // place in the grid.
                        output.accept(ModItems.WOODEN_SHEARS);
                        output.accept(ModItems.STONE_SHEARS);
                        output.accept(ModItems.FLIGHT_RING);
                        output.accept(ModItems.FORGE_HAMMER);
                        output.accept(ModItems.DURABLE_FORGE_HAMMER);
                        output.accept(ModItems.WOODEN_WEAVING_NEEDLE);
                        output.accept(ModItems.UNIVERSAL_TABLET);
                        output.accept(ModItems.PACKAGE);
                        output.accept(ModItems.EASY_MONEYBAG);
                        output.accept(ModItems.POKE_BOOK);
                        output.accept(ModItems.STRANGE_KITTY);
                        output.accept(ModItems.ETERNAL_CROWN);
                        output.accept(ModItems.SWISS_ARMY_INGOT);
                        output.accept(ModItems.SWISS_ARMY_NUGGET);
                        output.accept(ModItems.SWISS_ARMY_INTERFACE);
                        output.accept(ModItems.SWISS_ARMY_CRATE);
                        output.accept(ModItems.AUTO_CRUSHER);
                        output.accept(ModItems.AUTO_GENERATOR);
                        output.accept(ModItems.INFINITE_WATER_TANK);
                        output.accept(ModItems.INFINITE_LAVA_TANK);
                        output.accept(ModItems.WHEELCHAIR);
                        output.accept(ModItems.MOVABLE_WHEELCHAIR);
                        output.accept(ModItems.BATTERY);
                        output.accept(ModItems.CREATIVE_BATTERY);
                        output.accept(ModItems.CONCRETE_BOX);
                        output.accept(ModItems.ELNINAS_WAND);
                        output.accept(ModItems.LANINOS_WAND);
                        output.accept(ModItems.LIGHTNING_WAND);
                        output.accept(ModItems.REFRESHING_COFFEE);
                        output.accept(ModItems.LIGHTNING_SUNDAE);
                        output.accept(ModItems.SPEED_HONEY_BOTTLE);
                        output.accept(ModItems.SPEED_HONEY_REFILL);
                        output.accept(ModItems.BEE_CHARM);
                        output.accept(ModItems.CHICKEN_CHARM);
                        output.accept(ModItems.PIG_CHARM);
                        output.accept(ModItems.COW_CHARM);
                        output.accept(ModItems.GOLDEN_LEAF_CHARM);
                        output.accept(ModItems.TYPE2_COMPOUND_V);
                        output.accept(ModItems.KITTY_GENERATOR);
                        output.accept(ModItems.PINK_KITTY_DOLL);
                        output.accept(ModItems.KITTY_BADGE);
                        output.accept(ModItems.GUIDE);
                    })
                    .build());

    /**
     * Holds static registrations only and is never instantiated.
     */
    private ModCreativeModeTabs() {
    }

    /**
     * Must be called with the mod event bus before registration events fire; otherwise GUGS_TAB
     * never resolves.
     */
    public static void register(IEventBus modEventBus) {
        CREATIVE_MODE_TABS.register(modEventBus);
    }
}
