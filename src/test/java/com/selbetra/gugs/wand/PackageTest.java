/*
 * Checks the Package item in one scenario: off-hand stacks are stored by using the package,
 * refused when that item already fills a stack, when it has a custom name or is a package, or when
 * four kinds are held, and given back oldest kind first, or all at once while sneaking.
 */
package com.selbetra.gugs.wand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbetra.gugs.TestWorld;
import com.selbetra.gugs.item.ModItems;
import java.util.List;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class PackageTest {
    /**
     * Puts the given stack in the off hand, uses the package in the main hand, waits 20 ticks and
     * returns what that use told the player.
     */
    static List<String> use(ServerPlayer p, ItemStack offhand) {
        p.setItemInHand(InteractionHand.OFF_HAND, offhand);
        p.actionBarMessages.clear();
        StandInHost.use(p, InteractionHand.MAIN_HAND);
        StandInHost.tick(20);
        return StandInHost.told(p);
    }

    static int count(ServerPlayer p, Item item) {
        // Sums every main-inventory stack of the item, since returned items may be split across
        // slots.
        return p.getInventory().items.stream().filter(s -> s.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    @Test
    void packageStoresUpToFourStacksAndGivesThemBackOldestFirstOrAll() {
        ServerPlayer dev = TestWorld.start(null);
        TestWorld.hold(dev, new ItemStack(ModItems.PACKAGE.get()));
        use(dev, new ItemStack(Items.DIAMOND, 40));
        use(dev, new ItemStack(Items.DIAMOND, 30));
        // 40 + 30 fills one stack of 64 diamonds, leaving 6 in the off hand.
        assertEquals(6, dev.getOffhandItem().getCount());
        assertEquals(List.of("The package can't hold more of this item."), use(dev, dev.getOffhandItem()));
        use(dev, new ItemStack(Items.DIRT, 5));
        ItemStack named = new ItemStack(Items.STONE, 5);
        named.set(DataComponents.CUSTOM_NAME, Component.literal("Rock"));
        assertEquals(List.of("This item can't be packaged."), use(dev, named));
        assertEquals(List.of("This item can't be packaged."), use(dev, new ItemStack(ModItems.PACKAGE.get())));
        use(dev, new ItemStack(Items.STONE, 5));
        use(dev, new ItemStack(Items.EMERALD, 3));
        assertEquals(List.of("The package is full."), use(dev, new ItemStack(Items.GOLD_INGOT, 2)));
        assertEquals(2, dev.getOffhandItem().getCount());
        // Topping up dirt, a kind already stored, is accepted though four kinds are held; 59 of 70
        // fit to reach 64, leaving 11.
        assertTrue(use(dev, new ItemStack(Items.DIRT, 70)).isEmpty());
        assertEquals(11, dev.getOffhandItem().getCount());
        ItemStack pack = dev.getMainHandItem();
        assertEquals("Filled Package", pack.getHoverName().getString());
        assertTrue(pack.hasFoil());
        // A plain use returns only the oldest kind, the 64 diamonds.
        use(dev, ItemStack.EMPTY);
        assertEquals(64, count(dev, Items.DIAMOND));
        assertEquals(0, count(dev, Items.DIRT));
        dev.setShiftKeyDown(true);
        use(dev, ItemStack.EMPTY);
        assertEquals(List.of(64, 5, 3), List.of(count(dev, Items.DIRT), count(dev, Items.STONE), count(dev, Items.EMERALD)));
        pack = dev.getMainHandItem();
        assertEquals("Empty Package", pack.getHoverName().getString());
        assertFalse(pack.hasFoil());
    }
}
