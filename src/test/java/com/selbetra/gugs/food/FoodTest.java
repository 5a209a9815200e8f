/*
 * Tests two edible items on a live test level: the player uses the held stack, then the server
 * ticks long enough for the use to finish. The lightning test records where each bolt appears
 * through an event listener. It then checks the order of strikes against the rods placed and the
 * mobs spawned. The coffee test afterwards reads phantom health and the player's rest statistic.
 */
package com.selbetra.gugs.food;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbetra.gugs.TestWorld;
import com.selbetra.gugs.item.ModItems;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class FoodTest {
    /**
     * Creates the entity on the shared test level, positions it and adds it, then returns it so a
     * test can read or discard it later.
     */
    static <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T e = type.create(TestWorld.level());
        e.moveTo(x, y, z);
        TestWorld.level().addFreshEntity(e);
        return e;
    }

    /**
     * Starts using the main-hand item, then runs 40 ticks. Three calls on a stack of three leave
     * the hand empty, so each call finishes one whole eat.
     */
    static void consume(ServerPlayer p) {
        StandInHost.use(p, InteractionHand.MAIN_HAND);
        StandInHost.tick(40);
    }

    @Test
    void lightningSundaeStrikesTheNearestRodInRangeElseCreatureElseTheEater() {
        ServerPlayer dev = TestWorld.start(null);
        ServerLevel level = TestWorld.level();
        List<Vec3> strikes = new ArrayList<>();
        // Records each lightning bolt's position as it joins the level, in strike order.
        NeoForge.EVENT_BUS.addListener((EntityJoinLevelEvent e) -> {
            if (e.getEntity() instanceof LightningBolt) strikes.add(e.getEntity().position());
        });
        TestWorld.hold(dev, new ItemStack(ModItems.LIGHTNING_SUNDAE.get(), 3));
        level.setBlock(new BlockPos(7, 64, 0), Blocks.LIGHTNING_ROD.defaultBlockState(), 3);
        Entity zombie = spawn(EntityType.ZOMBIE, 3.5, 64, 0.5);
        // First strike: the rod at x=7 is not taken, so the zombie at x=3.5 is hit at its own
        // position.
        consume(dev);
        level.setBlock(new BlockPos(-6, 64, 0), Blocks.LIGHTNING_ROD.defaultBlockState(), 3);
        // The rod at x=-6 is now chosen over the zombie, and the bolt lands one block up at the
        // rod's centre, (-5.5, 65, 0.5).
        consume(dev);
        level.removeBlock(new BlockPos(-6, 64, 0), false);
        zombie.discard();
        // With the near rod removed and the zombie gone, only the rod at x=7 remains, so the eater
        // at (0.5, 64, 0.5) is struck instead.
        consume(dev);
        assertEquals(List.of(new Vec3(3.5, 64, 0.5), new Vec3(-5.5, 65, 0.5), new Vec3(0.5, 64, 0.5)), strikes);
        assertTrue(dev.getMainHandItem().isEmpty());
    }

    @Test
    void refreshingCoffeeHurtsPhantomsWithin32BlocksAndResetsTimeSinceRest() {
        ServerPlayer dev = TestWorld.start("[refreshingCoffee]\nphantomDamage = 5\n");
        // From the eater at (0.5, 64, 0.5), the near phantom is about sqrt(20² + 24²) ≈ 31.2
        // blocks away and the far one 32.5 blocks, one on each side of 32.
        Phantom near = spawn(EntityType.PHANTOM, 0.5, 84, 24.5), far = spawn(EntityType.PHANTOM, 0.5, 64, 33);
        TestWorld.hold(dev, new ItemStack(ModItems.REFRESHING_COFFEE.get()));
        // Lets the rest statistic grow first, so a value under 40 after drinking shows it was
        // reset.
        StandInHost.tick(100);
        StandInHost.use(dev, InteractionHand.MAIN_HAND);
        assertEquals(UseAnim.DRINK, dev.getUseItem().getUseAnimation());
        StandInHost.tick(40);
        assertEquals(near.getMaxHealth() - 5, near.getHealth());
        assertEquals(far.getMaxHealth(), far.getHealth());
        assertTrue(dev.stats.get(Stats.CUSTOM.get(Stats.TIME_SINCE_REST)) < 40);
        assertTrue(dev.getMainHandItem().isEmpty());
    }
}
