/*
 * Drives battery, wheelchair and battery-command behaviour end to end on the test server. Each
 * test calls start, which writes a server config and joins the first player. The config sets
 * wheelchair generation to 10 per second and makes pigs eligible, and start also puts a battery at
 * B. Helpers click blocks, use the held item in the air, break a bound battery into an item, and
 * read clickable prompt commands back from chat. Messages are checked as the lines added since a
 * helper began, and energy reaching another mod is counted in the shared received total.
 */
package com.selbetra.gugs.battery;

import static org.junit.jupiter.api.Assertions.*;

import com.selbetra.gugs.Config;
import com.selbetra.gugs.TestWorld;
import com.selbetra.gugs.block.ModBlocks;
import com.selbetra.gugs.block.WheelchairBlock;
import com.selbetra.gugs.blockentity.BatteryBlockEntity;
import com.selbetra.gugs.component.BatteryData;
import com.selbetra.gugs.component.ModDataComponents;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.energy.IEnergyStorage;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class BatteryTest {
    /**
     * Fixed spots at y 64: battery B, a second battery spot B2, and wheelchair spots W1 and W2 on
     * either side of B, one block over in z.
     */
    static final BlockPos B = new BlockPos(2, 64, 0), B2 = new BlockPos(0, 64, 2), W1 = new BlockPos(1, 64, 1), W2 = new BlockPos(3, 64, 1);
    /**
     * GEN1 is the message a freshly bound battery gives at generation 1, with Integer.MAX_VALUE as
     * the maximum.
     */
    static final String GEN1 = "Battery generation: 1 / 2,147,483,647 FE/s", NONE = "There is no pending battery abandon request.",
            NO_INHERIT = "There is no pending battery inheritance request.";
    /**
     * Static and shared across tests; receiverAt resets it, so read it only after that.
     */
    static long received;

    static ServerPlayer start() {
        ServerPlayer dev = TestWorld.start("[wheelchairBattery]\ngenerationPerSecond = 10\neligibleEntities = [\"minecraft:pig\"]\n");
        put(B, ModBlocks.BATTERY.get());
        return dev;
    }

    static void put(BlockPos pos, Block block) { TestWorld.level().setBlock(pos, block.defaultBlockState(), 3); }

    static BatteryBlockEntity battery(BlockPos pos) { return (BatteryBlockEntity) TestWorld.level().getBlockEntity(pos); }

    static BatteryManager.BatteryRecord record(ServerPlayer p) { return BatteryManager.get(StandInHost.server).getRecord(p.getUUID()); }

    // Right-clicks the top of pos, sneaking or not; returns what p was told.
    static List<String> click(ServerPlayer p, BlockPos pos, boolean sneak) {
        // Sneak is switched off again after the click, so later clicks start unsneaking.
        p.setShiftKeyDown(sneak);
        // Counts are taken before the use, so told returns only the lines this click produced.
        int chat = p.chatMessages.size(), bar = p.actionBarMessages.size();
        StandInHost.useOn(p, InteractionHand.MAIN_HAND, pos, Direction.UP);
        p.setShiftKeyDown(false);
        return StandInHost.told(p, chat, bar);
    }

    static List<String> useInAir(ServerPlayer p) {
        p.setShiftKeyDown(true);
        int chat = p.chatMessages.size();
        StandInHost.use(p, InteractionHand.MAIN_HAND);
        p.setShiftKeyDown(false);
        // The action-bar count is read after the use, so only new chat lines come back.
        return StandInHost.told(p, chat, p.actionBarMessages.size());
    }

    // p binds the battery at B, breaks it with a pickaxe and holds the dropped item.
    static ItemStack carried(ServerPlayer p) {
        click(p, B, true);
        TestWorld.hold(p, new ItemStack(Items.IRON_PICKAXE));
        StandInHost.breakBlock(p, B, Direction.UP);
        // The first item entity within two blocks of B is taken as the broken battery's drop.
        ItemEntity drop = TestWorld.level().getEntitiesOfClass(ItemEntity.class, new AABB(B).inflate(2)).get(0);
        return TestWorld.hold(p, drop.getItem());
    }

    // The click command of the prompt's sibling i (0 = yes, 2 = no).
    static String prompt(ServerPlayer p, int i) {
        // The prompt's clickable siblings carry click events whose value is the command text,
        // which tests pass to StandInHost.command.
        return p.chatMessages.getLast().getSiblings().get(i).getStyle().getClickEvent().getValue();
    }

    // Another mod's energy receiver: dirt takes all energy from its sides.
    static void receiverAt(BlockPos pos) {
        // Gives every dirt block an energy capability that accepts any amount, so energy the
        // battery pushes into dirt is summed in received.
        new RegisterCapabilitiesEvent().registerBlock(Capabilities.EnergyStorage.BLOCK, (l, p, s, be, side) -> new IEnergyStorage() {
            public int receiveEnergy(int n, boolean simulate) { if (!simulate) received += n; return n; }
            public int extractEnergy(int n, boolean simulate) { return 0; }
            public int getEnergyStored() { return 0; }
            public int getMaxEnergyStored() { return Integer.MAX_VALUE; }
            public boolean canExtract() { return false; }
            public boolean canReceive() { return true; }
        }, Blocks.DIRT);
        put(pos, Blocks.DIRT);
        // Reset after placing, so energy counted earlier is not mixed in.
        received = 0;
    }

    @Test
    void sneakClickBindsAndOwnerClickShowsGenerationEvery40Ticks() {
        ServerPlayer dev = start(), alex = StandInHost.join("Alex");
        // A plain click on an unbound battery is silent; only a sneaking click binds it.
        assertEquals(List.of(), click(dev, B, false));
        assertEquals(List.of("Battery bound to you."), click(dev, B, true));
        assertEquals(dev.getUUID(), battery(B).getOwnerId());
        // A second player sneak-clicking a battery already bound gets no message and no binding.
        assertEquals(List.of(), click(alex, B, true));
        assertFalse(BatteryManager.get(StandInHost.server).hasBoundBattery(alex.getUUID()));
        assertEquals(List.of(GEN1), click(dev, B, false));
        // The generation message is rate limited: 39 ticks later a click is silent, and at 40 it
        // shows again.
        StandInHost.tick(39);
        assertEquals(List.of(), click(dev, B, false));
        StandInHost.tick(1);
        assertEquals(List.of(GEN1), click(dev, B, false));
    }

    @Test
    void seatedRidersGenerateAndTheBatteryFeedsItsNeighbours() {
        ServerPlayer dev = start(), alex = StandInHost.join("Alex");
        receiverAt(B.north());
        put(W1, ModBlocks.WHEELCHAIR.get());
        put(W2, ModBlocks.WHEELCHAIR.get());
        click(dev, B, true);
        click(dev, W1, false);
        StandInHost.tick(20);
        // After 20 ticks with one seated rider, generation has gone from 1 to 11 and the receiver
        // has taken 11.
        assertEquals(11, battery(B).getGeneration());
        assertEquals(11, received);
        assertEquals("Battery generation: 11 / 2,147,483,647 FE/s", dev.actionBarMessages.getLast().getString());
        click(alex, W2, false);
        StandInHost.tick(20);
        // With a second rider another 20 ticks add 15, up to 26, and one more tick delivers
        // exactly 26.
        assertEquals(26, record(dev).generation());
        received = 0;
        StandInHost.tick(1);
        assertEquals(26, received);
        // Without the receiver, a neighbour extracting shares the same per-tick budget.
        put(B.north(), Blocks.STONE);
        StandInHost.tick(1);
        IEnergyStorage output = TestWorld.level().getCapability(Capabilities.EnergyStorage.BLOCK, B, Direction.NORTH);
        // Taking 6 from the north face leaves 20 of that tick's 26.
        assertEquals(6, output.extractEnergy(6, false));
        assertEquals(20, output.extractEnergy(100, false));
        // A pig alone adds a quarter and leaves the battery inactive.
        dev.stopRiding();
        alex.stopRiding();
        Mob pig = EntityType.PIG.create(TestWorld.level());
        pig.moveTo(1.5, 64, 1.5, 0, 0);
        TestWorld.level().addFreshEntity(pig);
        StandInHost.tick(18);
        // With only the pig seated on W1, 18 ticks take generation from 26 to 29, and extraction
        // then gets 0.
        assertEquals(29, record(dev).generation());
        assertEquals(0, output.extractEnergy(100, false));
    }

    @Test
    void rightClickSeatsPlayersFacingTheBlockAndEligibleMobsSitThemselves() {
        ServerPlayer dev = start(), alex = StandInHost.join("Alex");
        TestWorld.level().setBlock(W1, ModBlocks.WHEELCHAIR.get().defaultBlockState().setValue(WheelchairBlock.FACING, Direction.EAST), 3);
        put(W2, ModBlocks.WHEELCHAIR.get());
        click(dev, W1, false);
        assertSame(dev, WheelchairBlock.findSeat(TestWorld.level(), W1).getOccupant());
        // A wheelchair facing east gives its seated player body yaw 270.
        assertEquals(270F, dev.yBodyRot);
        click(alex, W1, false);
        // An occupied seat refuses a second player.
        assertFalse(alex.isPassenger());
        Mob pig = EntityType.PIG.create(TestWorld.level()), villager = EntityType.VILLAGER.create(TestWorld.level());
        for (Mob mob : List.of(pig, villager)) {
            mob.moveTo(3.5, 64, 1.5, 0, 0);
            TestWorld.level().addFreshEntity(mob);
        }
        StandInHost.tick(1);
        assertSame(pig, WheelchairBlock.findSeat(TestWorld.level(), W2).getOccupant());
        // Both mobs stand on W2, but only the pig, eligible by config, takes the seat.
        assertFalse(villager.isPassenger());
        // The seat goes when it empties, when its block goes, and when its rider is no longer eligible.
        dev.stopRiding();
        StandInHost.tick(1);
        assertNull(WheelchairBlock.findSeat(TestWorld.level(), W1));
        click(dev, W1, false);
        put(W1, Blocks.AIR);
        StandInHost.tick(1);
        assertFalse(dev.isPassenger());
        Config.WHEELCHAIR_BATTERY_ELIGIBLE_ENTITIES.set(List.of());
        StandInHost.tick(1);
        assertFalse(pig.isPassenger());
        assertNull(WheelchairBlock.findSeat(TestWorld.level(), W2));
    }

    @Test
    void aBrokenBatteryKeepsItsDataAndOnlyTheOriginalResumesItsBinding() {
        ServerPlayer dev = start();
        ItemStack item = carried(dev), copy = item.copy();
        BatteryData data = item.get(ModDataComponents.BATTERY_DATA.get());
        // The item keeps the record's battery id, while the record loses its position once the
        // block is gone.
        assertEquals(record(dev).batteryId(), data.batteryId());
        assertNull(record(dev).blockPos());
        put(B.below(), Blocks.STONE);
        // Clicking the top of the stone below B places the carried battery back at B.
        click(dev, B.below(), false);
        assertEquals(data, battery(B).getBatteryData());
        assertEquals(B, record(dev).blockPos());
        TestWorld.hold(dev, copy);
        put(B2.below(), Blocks.STONE);
        // The copy made before placing holds the same data, so once the original has taken the
        // binding the copy is placed unbound.
        assertEquals(List.of("This battery item is an invalid copy; it was placed unbound."), click(dev, B2.below(), false));
        assertFalse(battery(B2).isBound());
    }

    @Test
    void sneakUseInTheAirAsksToAbandonTheHeldBattery() {
        ServerPlayer dev = start(), alex = StandInHost.join("Alex");
        ItemStack item = carried(dev);
        TestWorld.hold(alex, item.copy());
        // Another player holding a copy gets no prompt, since the owner id is not theirs.
        assertEquals(List.of(), useInAir(alex));
        assertEquals(List.of("Abandon this battery? Its binding and generation will be lost. [Abandon] [Cancel]"), useInAir(dev));
        assertEquals(List.of("Battery abandon cancelled."), StandInHost.command(dev, "/gugs battery abandon cancel"));
        assertEquals(List.of(NONE), StandInHost.command(dev, "/gugs battery abandon confirm"));
        // Right after a cancel, a new sneak use is silent; after 40 ticks it prompts again.
        assertEquals(List.of(), useInAir(dev));
        StandInHost.tick(40);
        useInAir(dev);
        // A request left for 601 ticks has expired, so confirming finds nothing.
        StandInHost.tick(601);
        assertEquals(List.of(NONE), StandInHost.command(dev, "/gugs battery abandon confirm"));
        useInAir(dev);
        assertEquals(List.of("Battery abandoned."), StandInHost.command(dev, "/gugs battery abandon confirm"));
        // Confirming removes the held item and deletes the owner's record.
        assertTrue(dev.getMainHandItem().isEmpty());
        assertNull(record(dev));
    }

    @Test
    void clickingThePromptMovesTheBindingAndGenerationToTheNewBattery() {
        ServerPlayer dev = start(), alex = StandInHost.join("Alex");
        put(B2, ModBlocks.BATTERY.get());
        click(dev, B, true);
        StandInHost.command(dev, "/gugs battery add Dev 5");
        put(B.east(), ModBlocks.BATTERY.get());
        // The second player already owns the battery east of B, so a sneak-click on B2 raises an
        // inheritance prompt, which they cancel with sibling 2.
        click(alex, B.east(), true);
        click(alex, B2, true);
        assertEquals(List.of("Battery inheritance cancelled."), StandInHost.command(alex, prompt(alex, 2)));
        assertEquals(List.of("You already have a bound battery elsewhere.", "Move its binding and generation to this battery? [Move] [Cancel]"),
                click(dev, B2, true));
        String yes = prompt(dev, 0);
        // While a request is pending, a repeat click shows only the first line.
        assertEquals(List.of("You already have a bound battery elsewhere."), click(dev, B2, true));
        assertEquals(List.of("Your binding and generation moved to this battery."), StandInHost.command(dev, yes));
        // The moved data keeps the battery id and owner, with generation 6: the first 1 plus the
        // added 5.
        assertEquals(new BatteryData(record(dev).batteryId(), dev.getUUID(), 6), battery(B2).getBatteryData());
        assertEquals(B2, record(dev).blockPos());
        assertFalse(battery(B).isBound());
        // The same yes command used twice finds no request the second time.
        assertEquals(List.of(NO_INHERIT), StandInHost.command(dev, yes));
    }

    @Test
    void batteryCommandsAddQueryAndClearTheRecordAndTheItem() {
        ServerPlayer dev = start();
        StandInHost.join("Alex");
        for (String sub : List.of("add Alex 5", "query Alex", "clear Alex"))
            assertEquals(List.of("Alex has no bound battery"), StandInHost.command(dev, "/gugs battery " + sub));
        for (String sub : List.of("add Nobody 5", "query Nobody", "clear Nobody"))
            assertEquals(List.of("No player was found"), StandInHost.command(dev, "/gugs battery " + sub));
        ItemStack item = carried(dev);
        assertEquals(List.of("Added 5 FE/s to the battery of Dev"), StandInHost.command(dev, "/gugs battery add Dev 5"));
        // Adding 5 raises the carried item's generation from 1 to 6 while the battery is not
        // placed.
        assertEquals(6, item.get(ModDataComponents.BATTERY_DATA.get()).generation());
        assertEquals(List.of("Battery of Dev: 6 / 2147483647 FE/s"), StandInHost.command(dev, "/gugs battery query Dev"));
        assertEquals(List.of("Cleared the battery of Dev"), StandInHost.command(dev, "/gugs battery clear Dev"));
        assertNull(record(dev));
        assertFalse(item.has(ModDataComponents.BATTERY_DATA.get()));
    }

    @Test
    void atTheMaximumTheBatteryTurnsCreativeAndFillsItsNeighbours() {
        ServerPlayer dev = start();
        receiverAt(B.north());
        click(dev, B, true);
        // Adding Integer.MAX_VALUE on top of 1 reaches the maximum; one tick later the block is a
        // creative battery and the record is gone.
        StandInHost.command(dev, "/gugs battery add Dev 2147483647");
        StandInHost.tick(1);
        assertSame(ModBlocks.CREATIVE_BATTERY.get(), TestWorld.level().getBlockState(B).getBlock());
        assertNull(record(dev));
        StandInHost.tick(2);
        // Two ticks push Integer.MAX_VALUE each into the receiver, summed in a long.
        assertEquals(2L * Integer.MAX_VALUE, received);
        IEnergyStorage output = TestWorld.level().getCapability(Capabilities.EnergyStorage.BLOCK, B, Direction.SOUTH);
        assertEquals(Integer.MAX_VALUE, output.extractEnergy(Integer.MAX_VALUE, false));
        assertEquals(Integer.MAX_VALUE, output.extractEnergy(Integer.MAX_VALUE, false));
        // The top face exposes no energy capability.
        assertNull(TestWorld.level().getCapability(Capabilities.EnergyStorage.BLOCK, B, Direction.UP));
    }

    @Test
    void logoutDimensionChangeRespawnAndServerStopDropPendingRequests() {
        ServerPlayer dev = start(), alex = StandInHost.join("Alex");
        ItemStack item = carried(alex);
        useInAir(alex);
        // Leaving and rejoining drops the pending abandon request, and a fresh sneak use prompts
        // again.
        StandInHost.leave(alex);
        alex = StandInHost.join("Alex");
        TestWorld.hold(alex, item);
        assertEquals(List.of(NONE), StandInHost.command(alex, "/gugs battery abandon confirm"));
        assertEquals(1, useInAir(alex).size());
        put(B, ModBlocks.BATTERY.get());
        put(B2, ModBlocks.BATTERY.get());
        click(dev, B, true);
        click(dev, B2, true);
        // The first player's second sneak-click, on B2, raised an inheritance prompt, and the
        // dimension change drops it.
        StandInHost.changeDimension(dev, Level.NETHER);
        assertEquals(List.of(NO_INHERIT), StandInHost.command(dev, prompt(dev, 0)));
        // With an empty hand the sneak-click acts on B2 instead of placing the carried battery,
        // and since this player already has a binding it raises an inheritance prompt.
        TestWorld.hold(alex, ItemStack.EMPTY);
        click(alex, B2, true);
        String yes = prompt(alex, 0);
        alex = StandInHost.respawn(alex);
        assertEquals(List.of(NO_INHERIT), StandInHost.command(alex, yes));
        TestWorld.hold(alex, item);
        StandInHost.tick(40);
        // After the 40-tick wait a new abandon prompt appears as one chat line.
        assertEquals(1, useInAir(alex).size());
        // Calling start again restarts the server, and the rejoined player has no pending abandon
        // request.
        start();
        assertEquals(List.of(NONE), StandInHost.command(StandInHost.join("Alex"), "/gugs battery abandon confirm"));
    }
}
