/*
 * Places each machine block on stone in front of the player and drives it through its menu, its
 * side item, fluid and energy capabilities, and server ticks. It then checks timings, outputs and
 * drops. The helpers share one fixed position, so capability lookups and drop counts all refer to
 * the block just placed. Menu clicks go by slot index into the open container, while progress and
 * tooltips are read from the client-side menu and screen. The last test reads the recipe
 * categories registered when JEI is loaded.
 */
package com.selbetra.gugs.machine;

import static org.junit.jupiter.api.Assertions.*;

import com.selbetra.gugs.TestWorld;
import com.selbetra.gugs.block.AutoCrusherBlock;
import com.selbetra.gugs.blockentity.AutoGeneratorBlockEntity;
import com.selbetra.gugs.item.ModItems;
import com.selbetra.gugs.client.KittyGeneratorScreen;
import com.selbetra.gugs.component.ModDataComponents;
import com.selbetra.gugs.menu.AutoCrusherMenu;
import com.selbetra.gugs.menu.AutoGeneratorMenu;
import com.selbetra.gugs.menu.KittyGeneratorMenu;
import java.util.List;
import mezz.jei.StandInJei;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.energy.IEnergyStorage;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import net.neoforged.neoforge.items.IItemHandler;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class MachinesTest {
    /**
     * Machine position; stone is set just below it so placement has a face to click.
     */
    static final BlockPos POS = new BlockPos(0, 64, 2);
    /**
     * Cobblestone as an item, used both as the crusher input and the generator output.
     */
    static final Item COBBLE = Blocks.COBBLESTONE.asItem();

    // Places the block item on top of a stone block, the player looking south at it.
    static void place(ServerPlayer p, Item item) {
        TestWorld.level().setBlock(POS.below(), Blocks.STONE.defaultBlockState(), 3);
        TestWorld.hold(p, new ItemStack(item));
        StandInHost.useOn(p, InteractionHand.MAIN_HAND, POS.below(), Direction.UP);
    }

    /**
     * Returns the item handler on the given face of the block at POS, or null when that face has
     * none.
     */
    static IItemHandler items(Direction side) {
        return TestWorld.level().getCapability(Capabilities.ItemHandler.BLOCK, POS, side);
    }

    /**
     * Sums the counts of item entities of one item within two blocks of POS, for use after a
     * break.
     */
    static int dropped(Item item) {
        return TestWorld.level().getEntitiesOfClass(ItemEntity.class, new AABB(POS).inflate(2)).stream()
                .filter(e -> e.getItem().is(item)).mapToInt(e -> e.getItem().getCount()).sum();
    }

    @Test
    void crusherTurnsCobblestoneIntoGravelAndSandAfter100Ticks() {
        ServerPlayer dev = TestWorld.start(null);
        place(dev, ModItems.AUTO_CRUSHER.get());
        // Placed by a player looking south, the crusher faces north, back towards the player.
        assertEquals(Direction.NORTH, TestWorld.level().getBlockState(POS).getValue(AutoCrusherBlock.FACING));
        TestWorld.hold(dev, new ItemStack(COBBLE, 3));
        dev.getInventory().setItem(1, new ItemStack(Items.DIRT));
        StandInHost.useOn(dev, InteractionHand.MAIN_HAND, POS, Direction.NORTH);
        // Quick-moves the three cobblestone from the hotbar into slot 0. The dirt quick-moved next
        // is refused, so slot 0 holds exactly three cobblestone.
        StandInHost.click(dev, AutoCrusherMenu.HOTBAR_START, 0, ClickType.QUICK_MOVE);
        StandInHost.click(dev, AutoCrusherMenu.HOTBAR_START + 1, 0, ClickType.QUICK_MOVE);
        assertTrue(ItemStack.matches(new ItemStack(COBBLE, 3), dev.containerMenu.getSlot(0).getItem()));
        IItemHandler side = items(Direction.EAST);
        // The side refuses dirt, handing back the single item, and accepts two more cobblestone,
        // bringing the input to five.
        assertEquals(1, side.insertItem(0, new ItemStack(Items.DIRT), false).getCount());
        assertTrue(side.insertItem(0, new ItemStack(COBBLE, 2), false).isEmpty());
        // The input slot cannot be emptied from the side.
        assertTrue(side.extractItem(0, 64, false).isEmpty());
        StandInHost.tick(50);
        // Progress is read from the client's copy of the menu; at 50 ticks it is half of a
        // 100-tick run.
        assertEquals(0.5f, ((AutoCrusherMenu) StandInHost.mc().player.containerMenu).getProgressFraction(), 0.02f);
        StandInHost.tick(50);
        // At tick 100 output slot 1 is still empty; the results appear on the next tick.
        assertTrue(side.getStackInSlot(1).isEmpty());
        StandInHost.tick(1);
        int gravel = 0, sand = 0;
        // Output is spread over slots 1 to 9, so each slot is drained and totalled.
        for (int slot = 1; slot <= 9; slot++) {
            ItemStack out = side.extractItem(slot, 64, false);
            gravel += out.is(Items.GRAVEL) ? out.getCount() : 0;
            sand += out.is(Items.SAND) ? out.getCount() : 0;
        }
        // Each of the five cobblestone gives one gravel, while sand comes by chance, at most one
        // per cobblestone.
        assertEquals(5, gravel);
        assertTrue(sand <= 5);
    }

    @Test
    void brokenCrusherDropsItsInputAndThePendingResults() {
        ServerPlayer dev = TestWorld.start(null);
        place(dev, ModItems.AUTO_CRUSHER.get());
        items(Direction.SOUTH).insertItem(0, new ItemStack(COBBLE, 64), false);
        // One tick pulls all 64 cobblestone into the running batch, freeing the slot for another
        // ten.
        StandInHost.tick(1);
        items(Direction.SOUTH).insertItem(0, new ItemStack(COBBLE, 10), false);
        // Breaking mid-batch drops the ten waiting cobblestone and the batch's 64 gravel, as if
        // the batch had finished.
        StandInHost.breakBlock(dev, POS, Direction.NORTH);
        assertEquals(10, dropped(COBBLE));
        assertEquals(64, dropped(Items.GRAVEL));
    }

    @Test
    void generatorFillsFromABucketAndMakesCobblestoneOnStoneOnly() {
        ServerPlayer dev = TestWorld.start(null);
        place(dev, ModItems.AUTO_GENERATOR.get());
        TestWorld.hold(dev, new ItemStack(Items.WATER_BUCKET));
        // Using a water bucket on the machine empties it into the tank, giving 1000 mB.
        StandInHost.useOn(dev, InteractionHand.MAIN_HAND, POS, Direction.NORTH);
        assertTrue(dev.getMainHandItem().is(Items.BUCKET));
        AutoGeneratorBlockEntity generator = (AutoGeneratorBlockEntity) TestWorld.level().getBlockEntity(POS);
        assertEquals(1000, generator.getFluidTank().getFluidAmount());
        StandInHost.tick(60);
        IItemHandler side = items(Direction.WEST);
        // Two cobblestone are made in 60 ticks: one is taken here and exactly one remains.
        assertEquals(1, side.extractItem(0, 1, false).getCount());
        assertTrue(ItemStack.matches(new ItemStack(COBBLE), side.getStackInSlot(0)));
        // The top face exposes no item handler.
        assertNull(items(Direction.UP));
        TestWorld.level().setBlock(POS.below(), Blocks.DIRT.defaultBlockState(), 3);
        // On dirt the machine stops: the remaining stack is still one after 40 ticks.
        StandInHost.tick(40);
        assertEquals(1, side.getStackInSlot(0).getCount());
        // In the menu, a click on the tank with an empty bucket fills the bucket.
        TestWorld.hold(dev, ItemStack.EMPTY);
        dev.getInventory().setItem(1, new ItemStack(Items.BUCKET));
        StandInHost.useOn(dev, InteractionHand.MAIN_HAND, POS, Direction.NORTH);
        // Picks up the empty bucket from the second hotbar slot so it is carried when the tank is
        // clicked.
        StandInHost.click(dev, AutoGeneratorMenu.HOTBAR_START + 1, 0, ClickType.PICKUP);
        var screen = StandInHost.mc().screen;
        // The point is offset from the corner of the screen's centred panel. The click turns the
        // carried bucket into a water bucket and empties the tank, which shows that making
        // cobblestone had not used up the water.
        screen.mouseClicked((screen.width - 194) / 2 + 40, (screen.height - 166) / 2 + 44, 0);
        assertTrue(dev.containerMenu.getCarried().is(Items.WATER_BUCKET));
        assertEquals(0, generator.getFluidTank().getFluidAmount());
        StandInHost.breakBlock(dev, POS, Direction.NORTH);
        // The single cobblestone left in the output drops when the block breaks.
        assertEquals(1, dropped(COBBLE));
    }

    @Test
    void infiniteTanksFillBucketsAndDrainWithoutEnd() {
        ServerPlayer dev = TestWorld.start(null);
        place(dev, ModItems.INFINITE_LAVA_TANK.get());
        TestWorld.hold(dev, new ItemStack(Items.BUCKET));
        StandInHost.useOn(dev, InteractionHand.MAIN_HAND, POS, Direction.NORTH);
        // A plain bucket used on the lava tank comes back as a lava bucket.
        assertTrue(dev.getMainHandItem().is(Items.LAVA_BUCKET), dev.getMainHandItem().toString());
        place(dev, ModItems.INFINITE_WATER_TANK.get());
        var fluids = TestWorld.level().getCapability(Capabilities.FluidHandler.BLOCK, POS, Direction.SOUTH);
        // The water tank takes nothing in.
        assertEquals(0, fluids.fill(new FluidStack(net.minecraft.world.level.material.Fluids.WATER, 1000), FluidAction.EXECUTE));
        // Three drains of 100,000 mB each come back full, so the tank never runs dry.
        for (int i = 0; i < 3; i++) assertEquals(100_000, fluids.drain(100_000, FluidAction.EXECUTE).getAmount());
    }

    @Test
    void kittyGeneratorRunsWithADollABadgeAndGoldenCarrots() {
        ServerPlayer dev = TestWorld.start(null);
        int[] received = {0};
        // Registers an energy receiver on iron blocks that accepts at most 1000 FE per call and
        // counts only non-simulated transfers in received[0].
        new RegisterCapabilitiesEvent().registerBlock(Capabilities.EnergyStorage.BLOCK, (level, pos, state, be, side) -> new IEnergyStorage() {
            public int receiveEnergy(int amount, boolean simulate) { if (!simulate) received[0] += Math.min(amount, 1000); return Math.min(amount, 1000); }
            public int extractEnergy(int amount, boolean simulate) { return 0; }
            public int getEnergyStored() { return received[0]; }
            public int getMaxEnergyStored() { return Integer.MAX_VALUE; }
            public boolean canExtract() { return false; }
            public boolean canReceive() { return true; }
        }, Blocks.IRON_BLOCK);
        place(dev, ModItems.KITTY_GENERATOR.get());
        IEnergyStorage energy = TestWorld.level().getCapability(Capabilities.EnergyStorage.BLOCK, POS, Direction.EAST);
        StandInHost.tick(5);
        // Without a badge and a doll the generator makes nothing in five ticks.
        assertEquals(0, energy.getEnergyStored());
        ItemStack badge = new ItemStack(ModItems.KITTY_BADGE.get());
        // The badge carries progress 3; the energy sums below are written with a factor of 3.
        badge.set(ModDataComponents.KITTY_BADGE_PROGRESS.get(), 3);
        dev.getInventory().setItem(1, badge);
        TestWorld.hold(dev, ItemStack.EMPTY);
        StandInHost.useOn(dev, InteractionHand.MAIN_HAND, POS, Direction.NORTH);
        // Quick-moves the badge from the second hotbar slot into the generator's menu.
        StandInHost.click(dev, KittyGeneratorMenu.HOTBAR_START + 1, 0, ClickType.QUICK_MOVE);
        dev.setShiftKeyDown(true);
        TestWorld.hold(dev, new ItemStack(ModItems.PINK_KITTY_DOLL.get()));
        // A sneaking use of the doll on the top face hands it to the generator.
        StandInHost.useOn(dev, InteractionHand.MAIN_HAND, POS, Direction.UP);
        StandInHost.tick(5);
        // Five ticks at 6400 × 3 = 19,200 FE each store 96,000 FE.
        assertEquals(5 * 6400 * 3, energy.getEnergyStored());
        IItemHandler fuel = items(Direction.WEST);
        // Bread is refused as fuel; two golden carrots are accepted.
        assertEquals(1, fuel.insertItem(0, new ItemStack(Items.BREAD), false).getCount());
        assertTrue(fuel.insertItem(0, new ItemStack(Items.GOLDEN_CARROT, 2), false).isEmpty());
        StandInHost.tick(5);
        // The next five ticks add 192,000 FE, or 38,400 FE per tick, twice the earlier rate. That
        // brings the store to 288,000 FE and uses one carrot.
        assertEquals(15 * 6400 * 3, energy.getEnergyStored());
        assertEquals(1, fuel.getStackInSlot(0).getCount());
        // The east face allows 1000 FE to be taken out.
        assertEquals(1000, energy.extractEnergy(1000, false));
        KittyGeneratorScreen screen = (KittyGeneratorScreen) StandInHost.mc().screen;
        // Puts the mouse over a point of the screen's centred panel so the tooltip checked below
        // is shown.
        StandInHost.mc().mouseX = (screen.width - 196) / 2 + 137;
        StandInHost.mc().mouseY = (screen.height - 167) / 2 + 40;
        // An iron block to the east now carries the registered receiver.
        TestWorld.level().setBlock(POS.east(), Blocks.IRON_BLOCK.defaultBlockState(), 3);
        StandInHost.tick(1);
        // One tick pushes energy east, capped at 1000 FE by the receiver.
        assertEquals(1000, received[0]);
        // Stored energy is 288,000 plus the 38,400 generated this tick, minus the 1000 extracted
        // and the 1000 pushed: 324,400 of the 1,000,000 FE capacity.
        assertEquals(List.of("Generation: 38400 FE/t", "Energy: " + (15 * 6400 * 3 + 38400 - 2000) + " / 1000000 FE", "Boost: 15.7"),
                StandInHost.mc().lastGui.tooltip.stream().map(c -> c.getString()).toList());
    }

    @Test
    void jeiShowsTheThreeMachineCategoriesWithTheirCatalysts() {
        TestWorld.start(null, "jei");
        var crushing = StandInJei.last.category("gugs:auto_crushing");
        assertEquals("Auto Crushing", crushing.title().getString());
        assertTrue(crushing.catalysts.getFirst().is(ModItems.AUTO_CRUSHER.get()));
        List<StandInJei.Slot> slots = crushing.layouts.getFirst();
        // In the first crushing layout, slot 0 shows cobblestone and slot 2 shows sand, which
        // carries a 25% chance tooltip.
        assertTrue(slots.get(0).items().getFirst().is(COBBLE) && slots.get(2).items().getFirst().is(Items.SAND));
        assertEquals(List.of("Chance: 25%"), slots.get(2).tooltip().stream().map(c -> c.getString()).toList());
        assertEquals(1, StandInJei.last.category("gugs:auto_generating").recipes.size());
        assertTrue(StandInJei.last.category("gugs:auto_generating").catalysts.getFirst().is(ModItems.AUTO_GENERATOR.get()));
        var weaving = StandInJei.last.category("gugs:weaving");
        assertTrue(weaving.catalysts.getFirst().is(ModItems.WOODEN_WEAVING_NEEDLE.get()));
        // Weaving lists a single white wool among its slot items.
        assertTrue(weaving.layouts.getFirst().stream().anyMatch(slot -> ItemStack.matches(slot.items().getFirst(), new ItemStack(Items.WHITE_WOOL))));
    }
}
