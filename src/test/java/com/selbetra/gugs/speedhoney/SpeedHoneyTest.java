/*
 * Drives a running server through TestWorld and StandInHost to check the Speed Honey bottle end to
 * end: time stored while it is carried, refills taken from the off hand, sneaking uses that speed
 * up an auto crusher or an AE2 tickable node, refusal messages with per-player and server-wide
 * limits, cleanup of accelerators whose entity vanished, and the admin commands. Every test calls
 * start() first, which reassigns the static dev and lv that all helpers read, so no helper may run
 * before it. Messages are compared as the strings StandInHost.told returns after the player's
 * message lists are cleared.
 */
package com.selbetra.gugs.speedhoney;

import static org.junit.jupiter.api.Assertions.*;

import appeng.api.networking.IGridNode;
import appeng.api.networking.IInWorldGridNodeHost;
import appeng.api.networking.ticking.IGridTickable;
import appeng.api.networking.ticking.TickRateModulation;
import com.selbetra.gugs.TestWorld;
import com.selbetra.gugs.block.ModBlocks;
import com.selbetra.gugs.entity.SpeedHoneyAcceleratorEntity;
import com.selbetra.gugs.item.ModItems;
import com.selbetra.gugs.item.SpeedHoneyBottleItem;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class SpeedHoneyTest {
    /**
     * Shared by every helper and replaced by each start() call, so they refer to the world of the
     * test that last called it.
     */
    static ServerPlayer dev;
    static ServerLevel lv;

    /**
     * A new bottle whose stored time starts at zero, as the refill test shows: two refills on it
     * give exactly 144,000.
     */
    static ItemStack bottle() { return new ItemStack(ModItems.SPEED_HONEY_BOTTLE.get()); }

    /**
     * Reads the bottle in dev's main hand; the tests put one there with TestWorld.hold before
     * calling this.
     */
    static long held() { return SpeedHoneyBottleItem.getStoredTime(dev.getMainHandItem()); }

    // AE2 is loaded throughout: SpeedHoneyCompat reads the mod list once per JVM.
    static void start() { dev = TestWorld.start(null, "ae2"); lv = TestWorld.level(); }

    // Places an auto crusher with its item on the stone below pos.
    static BlockPos crusher(BlockPos pos) {
        // The crusher is placed by using its item on the top face of the block under pos, so that
        // block must exist first; flag 3 is the usual neighbour-update plus client-sync.
        lv.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        // Remembers the held stack so the swap at the end puts the test's bottle back, which later
        // sneakUse calls rely on.
        ItemStack held = dev.getMainHandItem();
        TestWorld.hold(dev, new ItemStack(ModItems.AUTO_CRUSHER.get()));
        StandInHost.useOn(dev, InteractionHand.MAIN_HAND, pos.below(), Direction.UP);
        TestWorld.hold(dev, held);
        return pos;
    }

    // Ticks for one cobblestone put in through the side to come out as gravel.
    static int batch(BlockPos pos) {
        // Slot 0 is used as the input and slot 1 as the output, both reached from the north side.
        IItemHandler h = lv.getCapability(Capabilities.ItemHandler.BLOCK, pos, Direction.NORTH);
        // insertItem returns what did not fit, so an empty remainder means the single cobblestone
        // was taken.
        assertTrue(h.insertItem(0, new ItemStack(Blocks.COBBLESTONE), false).isEmpty());
        int t = 0;
        // Steps one tick at a time until gravel appears, giving up after 200 so a stalled crusher
        // fails the assertion below instead of looping forever.
        while (h.getStackInSlot(1).isEmpty() && t < 200) { StandInHost.tick(1); t++; }
        // Taking the gravel out leaves the output slot empty, so the next call counts from a clean
        // start.
        assertEquals(Items.GRAVEL, h.extractItem(1, 64, false).getItem());
        return t;
    }

    static List<String> sneakUse(BlockPos pos) {
        // Both lists are cleared so told returns only what this one use produced.
        dev.actionBarMessages.clear();
        dev.chatMessages.clear();
        // Sneaking is on just for this use and switched off again so later actions by dev are not
        // made while sneaking.
        dev.setShiftKeyDown(true);
        StandInHost.useOn(dev, InteractionHand.MAIN_HAND, pos, Direction.NORTH);
        dev.setShiftKeyDown(false);
        return StandInHost.told(dev);
    }

    @Test
    void theFirstBottleStoresTimeFasterBesideFlowersAndHives() {
        start();
        ItemStack first = bottle(), second = bottle();
        dev.getInventory().setItem(3, first);
        dev.getInventory().setItem(5, second);
        StandInHost.tick(40);
        // With nothing nearby, 40 ticks add exactly 40.
        assertEquals(40, SpeedHoneyBottleItem.getStoredTime(first));
        lv.setBlock(new BlockPos(1, 64, 0), Blocks.POPPY.defaultBlockState(), 3);
        lv.setBlock(new BlockPos(0, 64, 1), Blocks.DANDELION.defaultBlockState(), 3);
        lv.setBlock(new BlockPos(-1, 65, 1), Blocks.BEE_NEST.defaultBlockState(), 3);
        lv.setBlock(new BlockPos(1, 63, -1), Blocks.BEEHIVE.defaultBlockState(), 3);
        StandInHost.tick(40);
        // Two flowers and two hive blocks nearby raise the rate to 5 per tick: 40 ticks add 2 × 20
        // × 5 = 200, giving 240.
        assertEquals(40 + 2 * 20 * 5, SpeedHoneyBottleItem.getStoredTime(first));
        // This layer of nine poppies overwrites the beehive at (1, 63, -1), leaving eleven flowers
        // and the bee nest.
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) lv.setBlock(new BlockPos(x, 63, z), Blocks.POPPY.defaultBlockState(), 3);
        StandInHost.tick(20);
        // The rate is now 8 per tick: 240 + 20 × 8 = 400.
        assertEquals(240 + 20 * 8, SpeedHoneyBottleItem.getStoredTime(first));
        // Only the bottle in slot 3 gains time; the one in slot 5 stays at zero.
        assertEquals(0, SpeedHoneyBottleItem.getStoredTime(second));
    }

    @Test
    void refillsInTheOffHandAddAnHourEachAtMostEightAUse() {
        start();
        TestWorld.hold(dev, bottle());
        dev.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.SPEED_HONEY_REFILL.get(), 2));
        StandInHost.use(dev, InteractionHand.MAIN_HAND);
        // Two refills at 72,000 each give 144,000 and both are used up.
        assertEquals(144_000, held());
        assertTrue(dev.getOffhandItem().isEmpty());
        dev.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.SPEED_HONEY_REFILL.get(), 10));
        // These 20 carried ticks add 20, so the next value starts from 144,020.
        StandInHost.tick(20);
        StandInHost.use(dev, InteractionHand.MAIN_HAND);
        // Only 8 of the 10 refills are taken in one use: 144,020 + 8 × 72,000 = 720,020.
        assertEquals(2, dev.getOffhandItem().getCount());
        assertEquals(144_020 + 8 * 72_000, held());
        // Brings the bottle to 11,996,020, just under the 12,096,000 (168 × 72,000) that the final
        // assertion shows as the top.
        StandInHost.command(dev, "/gugs add_speedhoney Dev 11276000");
        dev.getOffhandItem().grow(1);
        StandInHost.tick(20);
        // After 20 more ticks the bottle holds 11,996,040; one refill brings it to 12,068,040, and
        // a second is still used though only 27,960 of it fits, leaving 1 of 3.
        StandInHost.use(dev, InteractionHand.MAIN_HAND);
        assertEquals(1, dev.getOffhandItem().getCount());
        assertEquals(12_096_000, held());
    }

    @Test
    void theBottleAcceleratesTheAutoCrusherTwiceAndFourTimes() {
        start();
        TestWorld.hold(dev, bottle());
        BlockPos pos = crusher(new BlockPos(4, 64, 4));
        int normal = batch(pos);
        // Only the ticks carried during the first batch are stored so far, and that is refused.
        assertEquals(List.of("Not enough stored time."), sneakUse(pos));
        StandInHost.command(dev, "/gugs add_speedhoney Dev 1800");
        assertEquals(List.of(), sneakUse(pos));
        // The accelerator is an entity inside the target block's box; its custom name shows the
        // current rate.
        SpeedHoneyAcceleratorEntity acc = lv.getEntitiesOfClass(SpeedHoneyAcceleratorEntity.class, new AABB(pos)).getFirst();
        assertEquals("2x", acc.getCustomName().getString());
        int x2 = batch(pos);
        // A second sneaking use on the same block raises the rate from 2x to 4x.
        sneakUse(pos);
        assertEquals("4x", acc.getCustomName().getString());
        int x4 = batch(pos);
        // Each step is the previous count halved and rounded up: 101 → 51 → 26.
        assertEquals(List.of(101, 51, 26), List.of(normal, x2, x4));
        lv.removeBlock(pos, false);
        // One tick after the block is gone, its accelerator entity has been removed too.
        StandInHost.tick(1);
        assertTrue(acc.isRemoved());
    }

    // Another player, sneaking, with a bottle of 4800 ticks.
    static ServerPlayer other(String name) {
        // The command below names this player, so the name given to join must match; slot 0 gets
        // the bottle the command fills.
        ServerPlayer p = StandInHost.join(name);
        p.getInventory().setItem(0, bottle());
        p.setShiftKeyDown(true);
        StandInHost.command(dev, "/gugs add_speedhoney " + name + " 4800");
        return p;
    }

    @Test
    void refusalsAndLimits() {
        start();
        BlockPos battery = new BlockPos(0, 64, 3);
        lv.setBlock(battery.below(), Blocks.STONE.defaultBlockState(), 3);
        TestWorld.hold(dev, new ItemStack(ModItems.CREATIVE_BATTERY.get()));
        StandInHost.useOn(dev, InteractionHand.MAIN_HAND, battery.below(), Direction.UP);
        TestWorld.hold(dev, bottle());
        StandInHost.command(dev, "/gugs add_speedhoney Dev 100000");
        dev.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.SPEED_HONEY_REFILL.get(), 2));
        assertEquals(List.of("This block can't be accelerated."), sneakUse(battery));
        assertEquals(List.of(100_000L, 2), List.of(held(), dev.getOffhandItem().getCount())); // the failed click ends there
        lv.setBlock(battery.east(), ModBlocks.INFINITE_WATER_TANK.get().defaultBlockState(), 3);
        assertEquals(List.of("There is nothing here to accelerate."), sneakUse(battery.east()));
        // Eight crushers along z = 6 are each accepted without a message, filling dev's own
        // allowance.
        for (int i = 0; i < 8; i++) assertEquals(List.of(), sneakUse(crusher(new BlockPos(i, 64, 6))));
        assertEquals(List.of("You are accelerating too many blocks."), sneakUse(crusher(new BlockPos(8, 64, 6))));
        // Three more players add 3 × 8 = 24, so 8 + 24 = 32 accelerations are active when Alex
        // tries below.
        for (int z = 7; z < 10; z++) {
            ServerPlayer p = other("P" + z);
            for (int x = 0; x < 8; x++) StandInHost.useOn(p, InteractionHand.MAIN_HAND, crusher(new BlockPos(x, 64, z)), Direction.NORTH);
        }
        ServerPlayer alex = other("Alex");
        StandInHost.useOn(alex, InteractionHand.MAIN_HAND, new BlockPos(8, 64, 6), Direction.NORTH);
        // The crusher dev already accelerates is refused to Alex as held by another player.
        StandInHost.useOn(alex, InteractionHand.MAIN_HAND, new BlockPos(0, 64, 6), Direction.NORTH);
        assertEquals(List.of("The server's acceleration limit is reached.", "Another player is accelerating this block."), StandInHost.told(alex));
        // After 600 ticks every accelerator in these rows has ended, so dev can accelerate the
        // ninth crusher.
        StandInHost.tick(600);
        assertTrue(lv.getEntitiesOfClass(SpeedHoneyAcceleratorEntity.class, new AABB(0, 0, 0, 9, 99, 9)).isEmpty());
        assertEquals(List.of(), sneakUse(new BlockPos(8, 64, 6)));
    }

    @Test
    void lostAcceleratorsAreDroppedOnTheSecondCleanup() {
        start();
        TestWorld.hold(dev, bottle());
        StandInHost.command(dev, "/gugs add_speedhoney Dev 600");
        BlockPos pos = crusher(new BlockPos(4, 64, 4));
        sneakUse(pos);
        SpeedHoneyAccelerationManager m = SpeedHoneyAccelerationManager.get(StandInHost.server);
        // Removing the entity as if its chunk were unloaded, rather than discarding it, leaves the
        // manager still counting its target.
        lv.getEntitiesOfClass(SpeedHoneyAcceleratorEntity.class, new AABB(pos)).getFirst().remove(Entity.RemovalReason.UNLOADED_TO_CHUNK);
        // Advances the server clock to exactly tick 1200, however many ticks setup already used;
        // the target is still counted there and gone by tick 2400.
        StandInHost.tick(1200 - StandInHost.server.getTickCount());
        assertEquals(1, m.getTotalTargetCount());
        StandInHost.tick(1200);
        assertEquals(0, m.getTotalTargetCount());
    }

    /**
     * Registered when the class loads, with no valid blocks and no data-fixer type; Node instances
     * are put into the level directly with setBlockEntity.
     */
    static final BlockEntityType<Node> NODE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, "test:node", new BlockEntityType<>(Node::new, Set.of(), null));

    /**
     * A block entity that is its own grid node host, grid node and tickable service, counting each
     * tickingRequest in calls.
     */
    static class Node extends BlockEntity implements IInWorldGridNodeHost, IGridNode, IGridTickable {
        int calls;
        Node(BlockPos pos, BlockState state) { super(NODE, pos, state); }
        public IGridNode getGridNode(Direction d) { return this; }
        public boolean isActive() { return true; }
        /**
         * Any requested service is answered with this object cast to that class, so a class it
         * does not implement throws ClassCastException.
         */
        public <T> T getService(Class<T> c) { return c.cast(this); }
        public TickRateModulation tickingRequest(IGridNode n, int t) { calls++; return TickRateModulation.SAME; }
    }

    @Test
    void anAe2NodeIsAcceleratedThroughItsTickRequests() {
        start();
        TestWorld.hold(dev, bottle());
        StandInHost.command(dev, "/gugs add_speedhoney Dev 1800");
        BlockPos pos = new BlockPos(3, 64, 3);
        lv.setBlock(pos, Blocks.STONE.defaultBlockState(), 3);
        Node node = new Node(pos, Blocks.STONE.defaultBlockState());
        lv.setBlockEntity(node);
        sneakUse(pos);
        // The second sneaking use raises the rate to 4x, as in the crusher test.
        sneakUse(pos);
        StandInHost.tick(10);
        // Ten ticks at 4x must add up to 30 requests, three per tick.
        assertEquals(30, node.calls);
    }

    @Test
    void commandsAddTimeAndClearAccelerations() {
        start();
        ServerPlayer alex = StandInHost.join("Alex");
        // Before dev holds a bottle, both the single-player and the @a forms report that no bottle
        // could take time.
        assertEquals(List.of("Dev has no Speed Honey Bottle that can store more time"), StandInHost.command(dev, "/gugs add_speedhoney Dev 600"));
        assertEquals(List.of("No player had a Speed Honey Bottle that could store more time"), StandInHost.command(dev, "/gugs add_speedhoney @a 600"));
        TestWorld.hold(dev, bottle());
        assertEquals(List.of("Added 1200 ticks to the Speed Honey Bottle of Dev"), StandInHost.command(dev, "/gugs add_speedhoney Dev 1200"));
        alex.getInventory().setItem(0, bottle());
        // Alex now has a bottle too, so @a adds 600 to each of the 2 players; dev ends at 1200 +
        // 600 = 1800.
        assertEquals(List.of("Added time to the Speed Honey Bottles of 2 players (1200 ticks in total)"), StandInHost.command(dev, "/gugs add_speedhoney @a 600"));
        assertEquals(1800, held());
        BlockPos a = crusher(new BlockPos(2, 64, 2)), b = crusher(new BlockPos(4, 64, 2));
        sneakUse(a);
        alex.setShiftKeyDown(true);
        // Alex accelerates the second crusher with the 600 ticks just given.
        StandInHost.useOn(alex, InteractionHand.MAIN_HAND, b, Direction.NORTH);
        assertEquals(List.of("Cleared 1 Speed Honey accelerations of Dev"), StandInHost.command(dev, "/gugs speedhoney clearplayer Dev"));
        // Only Alex's acceleration is left after clearplayer, so clearall reports 1.
        assertEquals(List.of("Cleared 1 Speed Honey accelerations"), StandInHost.command(dev, "/gugs speedhoney clearall"));
        StandInHost.tick(1);
        assertTrue(lv.getEntitiesOfClass(SpeedHoneyAcceleratorEntity.class, new AABB(0, 0, 0, 9, 99, 9)).isEmpty());
    }
}
