/*
 * Places a concrete box carrying a red colour component on stone, then drives it through sneaking
 * uses, dye uses and an automated side. The shared placement helper leaves the player sneaking, so
 * every later use in both tests is a sneaking use. The checks cover the Jade tooltip name, the
 * concrete handed out per use, the colour change by dye with its one-second wait, and the colour
 * kept on the dropped box.
 */
package com.selbetra.gugs.machine;

import static org.junit.jupiter.api.Assertions.*;

import com.selbetra.gugs.TestWorld;
import com.selbetra.gugs.component.ModDataComponents;
import com.selbetra.gugs.item.ModItems;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.Capabilities;
import org.junit.jupiter.api.Test;
import snownee.jade.StandInJade;
import standin.StandInHost;

class ConcreteBoxTest {
    /**
     * Block position of the box; the supporting stone goes one block below it.
     */
    static final BlockPos POS = new BlockPos(0, 64, 2);

    /**
     * Passes extra mod ids on to the world start; "jade" is needed for the tooltip check.
     */
    static ServerPlayer placeRedBox(String... mods) {
        ServerPlayer dev = TestWorld.start(null, mods);
        ItemStack box = new ItemStack(ModItems.CONCRETE_BOX.get());
        box.set(ModDataComponents.CONCRETE_BOX_COLOR.get(), DyeColor.RED.getId());
        TestWorld.level().setBlock(POS.below(), Blocks.STONE.defaultBlockState(), 3);
        TestWorld.hold(dev, box);
        StandInHost.useOn(dev, InteractionHand.MAIN_HAND, POS.below(), Direction.UP);
        dev.setShiftKeyDown(true);
        return dev;
    }

    /**
     * Sums the counts of every main-inventory stack of the same item, ignoring components.
     */
    static int count(ServerPlayer p, ItemStack stack) {
        return p.getInventory().items.stream().filter(s -> s.is(stack.getItem())).mapToInt(ItemStack::getCount).sum();
    }

    @Test
    void boxKeepsItsColourHandsOutConcreteAndTakesADye() {
        ServerPlayer dev = placeRedBox("jade");
        assertEquals("Red Concrete Box", StandInJade.last.tooltip(StandInHost.mc().level, POS, StandInHost.mc().player).getFirst().getString());
        StandInHost.useOn(dev, InteractionHand.MAIN_HAND, POS, Direction.NORTH);
        StandInHost.useOn(dev, InteractionHand.MAIN_HAND, POS, Direction.NORTH);
        // Each sneaking use hands out one stack of 64, so two uses give 128 red concrete.
        assertEquals(128, count(dev, new ItemStack(Items.RED_CONCRETE)));
        TestWorld.hold(dev, new ItemStack(Items.BLUE_DYE));
        StandInHost.useOn(dev, InteractionHand.MAIN_HAND, POS, Direction.NORTH);
        assertEquals(List.of("Concrete Box now provides Blue Concrete"), StandInHost.told(dev));
        var side = TestWorld.level().getCapability(Capabilities.ItemHandler.BLOCK, POS, Direction.WEST);
        // Asking for 99 still yields exactly 64 blue concrete per extraction, twice in a row, so
        // the side supplies whole stacks.
        for (int i = 0; i < 2; i++) assertTrue(ItemStack.matches(new ItemStack(Items.BLUE_CONCRETE, 64), side.extractItem(0, 99, false)));
        StandInHost.breakBlock(dev, POS, Direction.NORTH);
        List<ItemEntity> drops = TestWorld.level().getEntitiesOfClass(ItemEntity.class, new AABB(POS).inflate(2));
        // Only one entity drops: the box itself, renamed and recoloured by the dye.
        assertEquals(1, drops.size());
        assertEquals("Blue Concrete Box", drops.getFirst().getItem().getHoverName().getString());
        assertEquals(DyeColor.BLUE.getId(), drops.getFirst().getItem().get(ModDataComponents.CONCRETE_BOX_COLOR.get()));
    }

    @Test
    void aSecondColourChangeWaitsOneSecond() {
        ServerPlayer dev = placeRedBox();
        var side = TestWorld.level().getCapability(Capabilities.ItemHandler.BLOCK, POS, Direction.WEST);
        TestWorld.hold(dev, new ItemStack(Items.BLUE_DYE));
        StandInHost.useOn(dev, InteractionHand.MAIN_HAND, POS, Direction.NORTH);
        TestWorld.hold(dev, new ItemStack(Items.GREEN_DYE));
        // The green dye comes within the one-second wait, so the box keeps handing out blue.
        StandInHost.useOn(dev, InteractionHand.MAIN_HAND, POS, Direction.NORTH);
        assertTrue(side.extractItem(0, 1, false).is(Items.BLUE_CONCRETE));
        // Twenty ticks make up the second; the same green dye, still held, now takes effect.
        StandInHost.tick(20);
        StandInHost.useOn(dev, InteractionHand.MAIN_HAND, POS, Direction.NORTH);
        assertTrue(side.extractItem(0, 1, false).is(Items.GREEN_CONCRETE));
    }
}
