/*
 * Exercises the movable wheelchair in a test world: place starts the world with an optional TOML
 * config, lays a stone floor and has the player use a chair item named Zoom on a block, and ride
 * adds mounting and one tick. Every test starts with place or ride, which store the player in the
 * shared static dev. Each test then acts through StandInHost interactions, key presses and ticks,
 * and checks the chair, the player's inventory and chat, or a zombie's health.
 */
package com.selbetra.gugs.wheelchair;

import static org.junit.jupiter.api.Assertions.*;

import com.selbetra.gugs.TestWorld;
import com.selbetra.gugs.entity.MovableWheelchairEntity;
import com.selbetra.gugs.item.ModItems;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.StandInHost;

class MovableWheelchairTest {
    static ServerPlayer dev;

    // A stone floor; the player faces east (yaw -90) and places a chair named "Zoom" on top of (0, 63, 0).
    static MovableWheelchairEntity place(String toml) {
        dev = TestWorld.start(toml);
        // Stone from x -4 to 64 and z -12 to 12 keeps ground under the chair along its eastward
        // runs.
        for (int x = -4; x <= 64; x++) for (int z = -12; z <= 12; z++) TestWorld.level().setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
        dev.setYRot(-90);
        ItemStack item = TestWorld.hold(dev, new ItemStack(ModItems.MOVABLE_WHEELCHAIR.get()));
        item.set(DataComponents.CUSTOM_NAME, Component.literal("Zoom"));
        StandInHost.useOn(dev, InteractionHand.MAIN_HAND, new BlockPos(0, 63, 0), Direction.UP);
        // The box spans nine blocks each way around the origin, and exactly one chair must be
        // inside it.
        List<MovableWheelchairEntity> chairs = TestWorld.level().getEntitiesOfClass(MovableWheelchairEntity.class, new AABB(-9, 60, -9, 9, 70, 9));
        assertEquals(1, chairs.size());
        return chairs.get(0);
    }

    static MovableWheelchairEntity ride(String toml) {
        MovableWheelchairEntity chair = place(toml);
        StandInHost.interact(dev, InteractionHand.MAIN_HAND, chair);
        StandInHost.tick(1);
        return chair;
    }

    @Test
    void placedFacingThePlayerHoldingItsItem() {
        MovableWheelchairEntity chair = place(null);
        // The top face of block (0, 63, 0) is at y 64, and the chair sits at the centre of that
        // face.
        assertEquals(new Vec3(0.5, 64, 0.5), chair.position());
        assertEquals(-90, chair.getYRot());
        assertEquals("Zoom", chair.getCustomName().getString());
        assertTrue(dev.getMainHandItem().isEmpty());
    }

    @Test
    void riddenAndPickedUpOnlyWhenFreeAndRoomy() {
        MovableWheelchairEntity chair = ride(null);
        assertEquals(List.of(dev), chair.getPassengers());
        ServerPlayer other = StandInHost.join("Other");
        other.setShiftKeyDown(true);
        StandInHost.interact(other, InteractionHand.MAIN_HAND, chair);
        // While dev rides, a sneaking second player is refused with this message.
        assertEquals(List.of("Stop the wheelchair and get off before picking it up."), StandInHost.told(other));
        // Left shift held on the host's client makes dev get off after a tick.
        StandInHost.mc().pressKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        StandInHost.tick(1);
        assertNull(dev.getVehicle());
        // Slots 0 to 35 all hold stone, so the pickup fails until slot 5 is freed; the chair then
        // lands in that slot and keeps its name.
        for (int i = 0; i < 36; i++) dev.getInventory().setItem(i, new ItemStack(Items.STONE));
        StandInHost.interact(dev, InteractionHand.MAIN_HAND, chair);
        assertEquals(List.of("Your inventory is full."), StandInHost.told(dev));
        dev.getInventory().setItem(5, ItemStack.EMPTY);
        StandInHost.interact(dev, InteractionHand.MAIN_HAND, chair);
        assertTrue(chair.isRemoved());
        assertTrue(dev.getInventory().getItem(5).is(ModItems.MOVABLE_WHEELCHAIR.get()));
        assertEquals("Zoom", dev.getInventory().getItem(5).getHoverName().getString());
    }

    @Test
    void drivenByTheMovementKeys() {
        MovableWheelchairEntity chair = ride(null);
        Vec3 start = chair.position();
        StandInHost.mc().pressKey(GLFW.GLFW_KEY_W);
        StandInHost.tick(40);
        // The keys reach the server after the first tick: 39 ticks of 30, 60 .. 300 %, then +700/120 % a tick; 100 % = 0.21585 blocks.
        assertEquals(12887.5 * 0.0021585, chair.getX() - start.x, 1e-6);
        assertEquals(start.z, chair.getZ(), 1e-5);
        List<String> told = StandInHost.told(dev);
        assertEquals(List.of(8, "Speed: 463%"), List.of(told.size(), told.get(7)));
        StandInHost.mc().pressKey(GLFW.GLFW_KEY_A);
        StandInHost.tick(10);
        // Ten ticks with A held turn the yaw from -90 to -108, toward the north.
        assertEquals(-108, chair.getYRot(), 1e-4);
        StandInHost.mc().releaseKey(GLFW.GLFW_KEY_W);
        StandInHost.mc().releaseKey(GLFW.GLFW_KEY_A);
        StandInHost.tick(20);
        Vec3 stopped = chair.position();
        // After the 20 ticks of coasting, five more ticks leave the chair where it stopped, with
        // dev still aboard.
        StandInHost.tick(5);
        assertEquals(stopped, chair.position());
        assertSame(chair, dev.getVehicle());
    }

    @Test
    void ramsAZombieHarderAtMaximumSpeed() {
        for (String toml : new String[] {null, "[movableWheelchair]\nmaximumSpeed = 300.0\n"}) {
            ride(toml);
            Zombie zombie = EntityType.ZOMBIE.create(TestWorld.level());
            zombie.moveTo(8.5, 64, 0.5, 0, 0);
            TestWorld.level().addFreshEntity(zombie);
            StandInHost.mc().pressKey(GLFW.GLFW_KEY_W);
            // Ticks until the zombie at x 8.5 first loses health, at most 40 times.
            for (int i = 0; i < 40 && zombie.getHealth() == 20; i++) StandInHost.tick(1);
            StandInHost.mc().releaseKey(GLFW.GLFW_KEY_W);
            // (base damage 12 + the player's attack damage 1) x 1 at cruise speed, x 10 at maximum speed
            assertEquals(toml == null ? 7 : 0, zombie.getHealth());
            assertEquals(toml == null, zombie.isAlive());
            assertTrue(zombie.getDeltaMovement().x > 0);
        }
    }
}
