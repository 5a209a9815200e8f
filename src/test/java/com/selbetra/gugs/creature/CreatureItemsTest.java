/*
 * Checks the gugs creature items when used on mobs: capturing and releasing with the poke book,
 * feeding pigs to the kitty badge, the universal tablet on young and zombie mobs, and the strange
 * kitty that stops one death. The spawn and hold helpers use the level and the shared player dev
 * set up by TestWorld.start in each test. Many items have a use cooldown, so tests run 20 ticks
 * between uses that must take effect.
 */
package com.selbetra.gugs.creature;

import static org.junit.jupiter.api.Assertions.*;

import com.selbetra.gugs.TestWorld;
import com.selbetra.gugs.component.ModDataComponents;
import com.selbetra.gugs.item.KittyBadgeItem;
import com.selbetra.gugs.item.ModItems;
import com.selbetra.gugs.network.StrangeKittyActivationPayload;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class CreatureItemsTest {
    static ServerPlayer dev;

    /**
     * Creates the entity in the test level at the given x, at y 64 and z 2.5, facing yaw and pitch
     * 0, and adds it to the world before returning it.
     */
    static <T extends Entity> T spawn(EntityType<T> type, double x) {
        T e = type.create(TestWorld.level());
        e.moveTo(x, 64, 2.5, 0, 0);
        TestWorld.level().addFreshEntity(e);
        return e;
    }

    /**
     * Puts count of the item in dev's main hand and returns what TestWorld.hold returns.
     */
    static ItemStack hold(net.minecraft.world.item.Item item, int count) {
        return TestWorld.hold(dev, new ItemStack(item, count));
    }

    /**
     * With two books held, one is used on the villager: the villager is removed, no trade menu
     * opens, the rest of the stack stays empty, and the filled copy goes to inventory slot 1.
     */
    @Test
    void pokeBookCapturesVillagerInsteadOfTrading() {
        dev = TestWorld.start(null);
        Villager villager = spawn(EntityType.VILLAGER, 2.5);
        hold(ModItems.POKE_BOOK.get(), 2);
        assertTrue(StandInHost.interact(dev, InteractionHand.MAIN_HAND, villager).consumesAction());
        assertTrue(villager.isRemoved());
        assertFalse(dev.containerMenu instanceof MerchantMenu);
        ItemStack books = dev.getMainHandItem();
        assertEquals(1, books.getCount());
        assertFalse(books.has(ModDataComponents.CAPTURED_ENTITY.get()));
        ItemStack filled = dev.getInventory().getItem(1);
        assertTrue(filled.has(ModDataComponents.CAPTURED_ENTITY.get()), filled.toString());
        assertEquals("Captured: Villager", StandInHost.tooltip(filled, false).get(1));
    }

    @Test
    void pokeBookReleasesCowElsewhere() {
        dev = TestWorld.start(null);
        Cow cow = spawn(EntityType.COW, 2.5);
        cow.setHealth(7);
        hold(ModItems.POKE_BOOK.get(), 1);
        StandInHost.interact(dev, InteractionHand.MAIN_HAND, cow);
        ItemStack book = dev.getMainHandItem();
        assertTrue(cow.isRemoved());
        assertTrue(book.getItem().isFoil(book));
        assertEquals(List.of("Poké Book (Filled)", "Captured: Cow"), StandInHost.tooltip(book, false));
        ServerLevel level = TestWorld.level();
        BlockPos stone = new BlockPos(8, 63, 8);
        level.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        StandInHost.useOn(dev, InteractionHand.MAIN_HAND, stone, Direction.UP);
        // The first use on the stone comes right after the capture and is still in the 20-tick
        // cooldown, so the book stays filled.
        assertTrue(dev.getMainHandItem().has(ModDataComponents.CAPTURED_ENTITY.get()), "20-tick cooldown");
        StandInHost.tick(20);
        StandInHost.useOn(dev, InteractionHand.MAIN_HAND, stone, Direction.UP);
        List<Cow> cows = level.getEntitiesOfClass(Cow.class, new AABB(stone).inflate(2));
        assertEquals(1, cows.size());
        // The released cow stands at the centre of the top face of the stone at 8, 63, 8.
        assertEquals(new Vec3(8.5, 64, 8.5), cows.get(0).position());
        assertEquals(7, cows.get(0).getHealth());
        book = dev.getMainHandItem();
        assertFalse(book.getItem().isFoil(book));
        assertEquals(List.of("Poké Book", "Use on a creature to capture it"), StandInHost.tooltip(book, false));
    }

    /**
     * A player, an armor stand, a pig with a rider and a cow that rides are each refused with the
     * same action-bar message and none is removed.
     */
    @Test
    void pokeBookRefusesPlayersTaggedAndRiders() {
        dev = TestWorld.start(null);
        ServerPlayer other = StandInHost.join("Other");
        Entity stand = spawn(EntityType.ARMOR_STAND, 2.5);
        Entity pig = spawn(EntityType.PIG, 4.5), cow = spawn(EntityType.COW, 4.5);
        cow.startRiding(pig, true);
        hold(ModItems.POKE_BOOK.get(), 1);
        for (Entity e : List.of(other, stand, pig, cow)) {
            dev.actionBarMessages.clear();
            StandInHost.interact(dev, InteractionHand.MAIN_HAND, e);
            assertFalse(e.isRemoved());
            assertEquals(List.of("This creature can't be captured."), StandInHost.told(dev), e.toString());
            // 20 ticks between tries keep the cooldown from being the reason for a refusal.
            StandInHost.tick(20);
        }
        assertFalse(dev.getMainHandItem().has(ModDataComponents.CAPTURED_ENTITY.get()));
    }

    /**
     * Sneaking with the badge takes in a pig; the second pig is blocked until the cooldown passes,
     * after which progress counts 2 of 16.
     */
    @Test
    void kittyBadgeTakesInTwoPigs() {
        dev = TestWorld.start(null);
        hold(ModItems.KITTY_BADGE.get(), 1);
        dev.setShiftKeyDown(true);
        Entity pig1 = spawn(EntityType.PIG, 2.5), pig2 = spawn(EntityType.PIG, 4.5);
        StandInHost.interact(dev, InteractionHand.MAIN_HAND, pig1);
        StandInHost.interact(dev, InteractionHand.MAIN_HAND, pig2);
        assertFalse(pig2.isRemoved(), "cooldown");
        StandInHost.tick(20);
        StandInHost.interact(dev, InteractionHand.MAIN_HAND, pig2);
        assertTrue(pig1.isRemoved() && pig2.isRemoved());
        ItemStack badge = dev.getMainHandItem();
        assertEquals(2, KittyBadgeItem.getProgress(badge));
        assertEquals(List.of("Kitty Badge", "Progress: 2/16"), StandInHost.tooltip(badge, false));
    }

    /**
     * Three tablets are used up one at a time: one grows the calf, one starts the zombie
     * villager's cure, and the last grows a baby zombie.
     */
    @Test
    void universalTabletGrowsBabiesAndCuresZombieVillager() {
        dev = TestWorld.start(null);
        hold(ModItems.UNIVERSAL_TABLET.get(), 3);
        Cow calf = spawn(EntityType.COW, 2.5);
        calf.setBaby(true);
        StandInHost.interact(dev, InteractionHand.MAIN_HAND, calf);
        assertFalse(calf.isBaby());
        assertEquals(2, dev.getMainHandItem().getCount());
        // A second use inside the cooldown does nothing and uses up no tablet.
        StandInHost.interact(dev, InteractionHand.MAIN_HAND, calf);
        assertEquals(2, dev.getMainHandItem().getCount());
        StandInHost.tick(20);
        StandInHost.interact(dev, InteractionHand.MAIN_HAND, calf);
        // On the grown cow after the cooldown, the tablet reports no effect and is not used up.
        assertEquals(List.of("The tablet has no effect."), StandInHost.told(dev));
        assertEquals(2, dev.getMainHandItem().getCount());
        StandInHost.tick(20);
        ZombieVillager zv = spawn(EntityType.ZOMBIE_VILLAGER, 4.5);
        StandInHost.interact(dev, InteractionHand.MAIN_HAND, zv);
        assertTrue(zv.isConverting());
        assertEquals(1, dev.getMainHandItem().getCount());
        // After 21 ticks the zombie villager is gone and one villager stands where it was.
        StandInHost.tick(21);
        assertTrue(zv.isRemoved());
        assertEquals(1, TestWorld.level().getEntitiesOfClass(Villager.class, zv.getBoundingBox().inflate(1)).size());
        Zombie baby = spawn(EntityType.ZOMBIE, 6.5);
        baby.setBaby(true);
        StandInHost.interact(dev, InteractionHand.MAIN_HAND, baby);
        assertFalse(baby.isBaby());
        // The third tablet is used up, leaving the hand empty.
        assertTrue(dev.getMainHandItem().isEmpty());
    }

    /**
     * Lethal damage is stopped once: health stays at 1, one kitty is used up, three effects are
     * given, and the client is told to play the activation.
     */
    @Test
    void strangeKittySavesFromDeathOnce() {
        dev = TestWorld.start(null);
        ItemStack kitties = hold(ModItems.STRANGE_KITTY.get(), 2);
        // The received-payload list is cleared so the check below sees only this activation.
        PacketDistributor.CLIENT_RECEIVED.clear();
        dev.hurt(dev.damageSources().generic(), 100);
        assertTrue(dev.isAlive());
        assertEquals(1, dev.getHealth());
        assertEquals(1, kitties.getCount());
        assertTrue(dev.hasEffect(MobEffects.REGENERATION) && dev.hasEffect(MobEffects.ABSORPTION) && dev.hasEffect(MobEffects.FIRE_RESISTANCE));
        assertEquals(List.of(StrangeKittyActivationPayload.INSTANCE), PacketDistributor.CLIENT_RECEIVED);
        assertTrue(StandInHost.mc().gameRenderer.itemActivation.is(ModItems.STRANGE_KITTY.get()));
        // The remaining kitty is removed from the hand before the second hit, which then kills the
        // player.
        TestWorld.hold(dev, ItemStack.EMPTY);
        StandInHost.tick(20);
        dev.hurt(dev.damageSources().generic(), 100);
        assertFalse(dev.isAlive());
    }
}
