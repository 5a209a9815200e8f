/*
 * Places the Swiss army interface or crate on stone and drives the interface through its menu and
 * its east-face item handler. A single sample ingot sits in the menu; with an iron sample, Swiss
 * army ingots come out as iron ingots. Batches run on ticks: 80 ticks without cards and 20 with
 * two AE2 speed cards in the menu. The crate test checks that the crate's top face hands out
 * ingots without running out and accepts none.
 */
package com.selbetra.gugs.machine;

import static org.junit.jupiter.api.Assertions.*;

import com.selbetra.gugs.TestWorld;
import com.selbetra.gugs.item.ModItems;
import com.selbetra.gugs.menu.SwissArmyInterfaceMenu;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class SwissArmyTest {
    static final BlockPos POS = new BlockPos(0, 64, 2);
    /**
     * Menu index of the first hotbar slot; adding n reaches hotbar slot n.
     */
    static final int HOTBAR = SwissArmyInterfaceMenu.HOTBAR_START;

    /**
     * Places the interface, opens its menu with a second use, and returns the east-face item
     * handler.
     */
    static IItemHandler placeInterfaceAndOpen(ServerPlayer p) {
        TestWorld.level().setBlock(POS.below(), Blocks.STONE.defaultBlockState(), 3);
        TestWorld.hold(p, new ItemStack(ModItems.SWISS_ARMY_INTERFACE.get()));
        StandInHost.useOn(p, InteractionHand.MAIN_HAND, POS.below(), Direction.UP);
        StandInHost.useOn(p, InteractionHand.MAIN_HAND, POS, Direction.NORTH);
        assertInstanceOf(SwissArmyInterfaceMenu.class, p.containerMenu);
        return TestWorld.level().getCapability(Capabilities.ItemHandler.BLOCK, POS, Direction.EAST);
    }

    @Test
    void interfaceTurnsThreeIngotsIntoThreeIronIngots() {
        ServerPlayer dev = TestWorld.start(null);
        IItemHandler side = placeInterfaceAndOpen(dev);
        ItemStack named = new ItemStack(Items.IRON_INGOT);
        named.set(DataComponents.CUSTOM_NAME, Component.literal("Mine"));
        dev.getInventory().setItem(1, named);
        // A renamed iron ingot is refused by the quick move.
        StandInHost.click(dev, HOTBAR + 1, 0, ClickType.QUICK_MOVE);
        assertTrue(dev.containerMenu.getSlot(1).getItem().isEmpty());
        dev.getInventory().setItem(1, new ItemStack(Items.IRON_INGOT, 5));
        // Of five plain ingots only one enters slot 1, leaving four in the hotbar.
        StandInHost.click(dev, HOTBAR + 1, 0, ClickType.QUICK_MOVE);
        assertEquals(1, dev.containerMenu.getSlot(1).getItem().getCount());
        // The side refuses plain iron ingots and accepts three Swiss army ingots.
        assertEquals(1, side.insertItem(0, new ItemStack(Items.IRON_INGOT), false).getCount());
        assertTrue(side.insertItem(0, new ItemStack(ModItems.SWISS_ARMY_INGOT.get(), 3), false).isEmpty());
        StandInHost.tick(40);
        // At 40 ticks, progress scaled to 18 is 9, half of an 80-tick batch.
        assertEquals(9, ((SwissArmyInterfaceMenu) StandInHost.mc().player.containerMenu).getScaledProgress(18));
        StandInHost.tick(39);
        assertTrue(side.getStackInSlot(1).isEmpty());
        // The batch finishes on tick 80.
        StandInHost.tick(1);
        ItemStack out = side.extractItem(1, 64, false);
        // Three inputs give three iron ingots with no component changes.
        assertTrue(out.is(Items.IRON_INGOT) && out.getCount() == 3 && out.getComponentsPatch().isEmpty(), out.toString());
        assertTrue(side.getStackInSlot(0).isEmpty());
        // The sample in slot 1 is not used up.
        assertEquals(1, dev.containerMenu.getSlot(1).getItem().getCount());
    }

    @Test
    void speedCardsShortenTheBatch() {
        ServerPlayer dev = TestWorld.start(null, "ae2");
        IItemHandler side = placeInterfaceAndOpen(dev);
        // The card item comes from the "ae2" namespace, which is why that mod id is passed to the
        // start.
        Item card = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("ae2", "speed_card"));
        dev.getInventory().setItem(1, new ItemStack(Items.GOLD_INGOT));
        dev.getInventory().setItem(2, new ItemStack(card, 6));
        StandInHost.click(dev, HOTBAR + 1, 0, ClickType.QUICK_MOVE);
        StandInHost.click(dev, HOTBAR + 2, 0, ClickType.QUICK_MOVE);
        // Six cards are offered but slot 3 holds only four.
        assertEquals(4, dev.containerMenu.getSlot(3).getItem().getCount());
        side.insertItem(0, new ItemStack(ModItems.SWISS_ARMY_INGOT.get(), 2), false);
        StandInHost.tick(1);
        // With four cards, the batch of two finishes within one tick.
        assertEquals(2, side.extractItem(1, 64, false).getCount());
        // A right-click pickup on slot 3 takes half the cards, leaving two.
        StandInHost.click(dev, 3, 1, ClickType.PICKUP);
        assertEquals(2, dev.containerMenu.getSlot(3).getItem().getCount());
        side.insertItem(0, new ItemStack(ModItems.SWISS_ARMY_INGOT.get(), 2), false);
        // With two cards the batch takes 20 ticks: the output is empty after 19 and holds two on
        // the 20th.
        StandInHost.tick(19);
        assertTrue(side.getStackInSlot(1).isEmpty());
        StandInHost.tick(1);
        assertEquals(2, side.getStackInSlot(1).getCount());
    }

    @Test
    void crateHandsOutAStackOfIngotsPerCallWithoutEnd() {
        ServerPlayer dev = TestWorld.start(null);
        TestWorld.level().setBlock(POS.below(), Blocks.STONE.defaultBlockState(), 3);
        TestWorld.hold(dev, new ItemStack(ModItems.SWISS_ARMY_CRATE.get()));
        StandInHost.useOn(dev, InteractionHand.MAIN_HAND, POS.below(), Direction.UP);
        IItemHandler crate = TestWorld.level().getCapability(Capabilities.ItemHandler.BLOCK, POS, Direction.UP);
        for (int i = 0; i < 3; i++) {
            // Asking for 100 gives 64 ingots each time, three times over.
            ItemStack out = crate.extractItem(0, 100, false);
            assertTrue(out.is(ModItems.SWISS_ARMY_INGOT.get()) && out.getCount() == 64, out.toString());
        }
        // Inserting hands back all five: the crate takes nothing in.
        assertEquals(5, crate.insertItem(0, new ItemStack(ModItems.SWISS_ARMY_INGOT.get(), 5), false).getCount());
    }
}
