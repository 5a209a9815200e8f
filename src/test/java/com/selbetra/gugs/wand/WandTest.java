/*
 * Tests three wands on a running server: Elnina's wand sets the Overworld weather, Lanino's wand
 * moves the day time toward a chosen point on server and client alike, and the lightning wand
 * strikes a target ahead. Modes are changed with scroll, which holds left shift on the client
 * while scrolling, and use presses use with the main hand; both clear the action bar first and
 * return what the player was told.
 */
package com.selbetra.gugs.wand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbetra.gugs.TestWorld;
import com.selbetra.gugs.item.ModItems;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.StandInHost;

class WandTest {
    static List<String> scroll(ServerPlayer p, double delta) {
        p.actionBarMessages.clear();
        StandInHost.mc().pressKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        assertTrue(StandInHost.mc().scroll(delta));
        StandInHost.mc().releaseKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        return StandInHost.told(p);
    }

    static List<String> use(ServerPlayer p) {
        p.actionBarMessages.clear();
        StandInHost.use(p, InteractionHand.MAIN_HAND);
        return StandInHost.told(p);
    }

    static List<Vec3> bolts(ServerLevel level) {
        // Positions of all lightning bolts in a box around the origin.
        return level.getEntitiesOfClass(LightningBolt.class, new AABB(-20, 0, -20, 20, 128, 20), e -> true).stream().map(e -> e.position()).toList();
    }

    @Test
    void elninasWandModesScrollAndSetTheOverworldWeather() {
        ServerPlayer dev = TestWorld.start(null);
        ServerLevel level = TestWorld.level();
        TestWorld.hold(dev, new ItemStack(ModItems.ELNINAS_WAND.get()));
        // Scrolling down from the starting mode gives Thunder; scrolling up then steps Thunder →
        // Clear → Rain.
        assertEquals(List.of("Weather mode: Thunder"), scroll(dev, -1));
        assertEquals(List.of("Weather changed: Thunder"), use(dev));
        assertTrue(level.isThundering());
        assertEquals(List.of("Weather mode: Clear"), scroll(dev, 1));
        // A use right after the previous change says nothing and changes nothing; after 300 ticks
        // the same use works.
        assertEquals(List.of(), use(dev));
        StandInHost.tick(300);
        assertEquals(List.of("Weather changed: Clear"), use(dev));
        assertFalse(level.isRaining());
        StandInHost.tick(300);
        scroll(dev, 1);
        assertEquals(List.of("Weather changed: Rain"), use(dev));
        assertTrue(level.isRaining() && !level.isThundering());
        StandInHost.changeDimension(dev, Level.NETHER);
        StandInHost.tick(300);
        assertEquals(List.of("The weather can only be changed in the Overworld."), use(dev));
        // The refusal in the Nether sets no cooldown.
        assertFalse(dev.getCooldowns().isOnCooldown(ModItems.ELNINAS_WAND.get()));
    }

    @Test
    void laninosWandEasesTheDayTimeOnServerAndClient() {
        ServerPlayer dev = TestWorld.start(null);
        ServerLevel level = TestWorld.level();
        level.setDayTime(1000);
        TestWorld.hold(dev, new ItemStack(ModItems.LANINOS_WAND.get()));
        assertEquals(List.of("Time mode: Sunrise"), scroll(dev, 1));
        // At day time 1000, Sunrise can't be chosen.
        assertEquals(List.of("This mode can't be used at this time of day."), use(dev));
        assertEquals(List.of("Time mode: Nightfall"), scroll(dev, -1));
        assertEquals(List.of("Time is flowing toward Nightfall"), use(dev));
        ServerPlayer alex = StandInHost.join("Alex");
        TestWorld.hold(alex, new ItemStack(ModItems.LANINOS_WAND.get()));
        // A second player's wand is refused while one change is running.
        assertEquals(List.of("Time is already flowing faster."), use(alex));
        StandInHost.tick(30);
        StandInHost.changeDimension(dev, Level.NETHER);
        StandInHost.tick(10);
        StandInHost.changeDimension(dev, Level.OVERWORLD);
        StandInHost.tick(15);
        // dev's trip to the Nether and back does not stop the change; 55 ticks after the use the
        // time is 8472 on server and client alike.
        assertEquals(8472, level.getDayTime());
        assertEquals(level.getDayTime(), StandInHost.mc().level.getDayTime());
        StandInHost.tick(45);
        // The Nightfall target 14000 is reached 100 ticks after the use.
        assertEquals(14000, level.getDayTime());
        assertEquals(14000, StandInHost.mc().level.getDayTime());
        StandInHost.tick(500);
        scroll(dev, 1);
        assertEquals(List.of("Time is flowing toward Sunrise"), use(dev));
        StandInHost.tick(100);
        // Sunrise moves time forward to 25000, which is 1000 into the next 24000-tick day.
        assertEquals(25000, level.getDayTime());
        assertEquals(25000, StandInHost.mc().level.getDayTime());
        StandInHost.changeDimension(alex, Level.NETHER);
        assertEquals(List.of("Time can only be changed in the Overworld."), use(alex));
    }

    @Test
    void lightningWandStrikesTheEntityAheadElseTheBlockElseSaysNoTarget() {
        ServerPlayer dev = TestWorld.start(null);
        ServerLevel level = TestWorld.level();
        TestWorld.hold(dev, new ItemStack(ModItems.LIGHTNING_WAND.get()));
        Zombie zombie = EntityType.ZOMBIE.create(level);
        zombie.moveTo(0.5, 64, 8.5);
        level.addFreshEntity(zombie);
        level.setBlock(new BlockPos(0, 65, 12), Blocks.STONE.defaultBlockState(), 3);
        use(dev);
        // The bolt lands exactly at the zombie's position rather than on the stone farther off at
        // z = 12.
        assertEquals(List.of(new Vec3(0.5, 64, 8.5)), bolts(level));
        StandInHost.tick(20);
        level.setBlock(new BlockPos(0, 65, 5), Blocks.STONE.defaultBlockState(), 3);
        use(dev);
        // With stone at z = 5, the bolt lands on that block's top centre, (0.5, 66, 5.5); the
        // earlier bolt is already gone.
        assertEquals(List.of(new Vec3(0.5, 66, 5.5)), bolts(level));
        StandInHost.tick(20);
        zombie.discard();
        level.removeBlock(new BlockPos(0, 65, 5), false);
        level.removeBlock(new BlockPos(0, 65, 12), false);
        assertEquals(List.of("No target in range."), use(dev));
        // The cooldown is set even though nothing was struck.
        assertTrue(dev.getCooldowns().isOnCooldown(ModItems.LIGHTNING_WAND.get()));
    }
}
