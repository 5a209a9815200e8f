/*
 * Tests the mod's tools and tweaks on a running server: the forge hammer dropping an anvil onto
 * obsidian and its refusals, the hammer crushing blocks, a Create crushing wheel built from a 3×3
 * pattern, the weaving needle, Eternal Crown smithing, seeds on dirt, the bow options, and shears
 * with creative tab contents. Each test starts its own world with TestWorld.start, passing config
 * text or mod ids where a feature depends on them. The fixed positions O and C and the helpers
 * anvils and drops read the current level, and drops discards what it returns so later calls see
 * only new items.
 */
package com.selbetra.gugs.tool;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionHand.OFF_HAND;
import static org.junit.jupiter.api.Assertions.*;

import com.selbetra.gugs.TestWorld;
import com.selbetra.gugs.item.ModItems;
import java.util.List;
import mezz.jei.StandInJei;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.StandInHost;

class ToolTest {
    static final BlockPos O = new BlockPos(5, 64, 5);

    static ItemStack hammer(ServerPlayer p) { return TestWorld.hold(p, new ItemStack(ModItems.FORGE_HAMMER.get())); }

    /**
     * Counts the falling anvils within five blocks of O, where the hammer's drop is expected.
     */
    static List<FallingBlockEntity> anvils() { return TestWorld.level().getEntitiesOfClass(FallingBlockEntity.class, new AABB(O).inflate(5)); }

    // The items dropped around pos, taken out of the level.
    static List<Item> drops(BlockPos pos) {
        List<ItemEntity> items = TestWorld.level().getEntitiesOfClass(ItemEntity.class, new AABB(pos).inflate(1));
        // Discarding them keeps a later call on the same spot from counting them again; the list
        // still holds them for the mapping below.
        items.forEach(Entity::discard);
        return items.stream().map(e -> e.getItem().getItem()).toList();
    }

    @Test
    void anvilDropsOnObsidianAndGoesAway() {
        ServerPlayer p = TestWorld.start(null);
        ServerLevel l = TestWorld.level();
        l.setBlock(O, Blocks.OBSIDIAN.defaultBlockState(), 3);
        hammer(p);
        StandInHost.useOn(p, MAIN_HAND, O, Direction.UP);
        assertEquals(1, anvils().size());
        assertEquals(1, p.getMainHandItem().getDamageValue());
        // The durable hammer's item must be on cooldown after the plain hammer is used.
        assertTrue(p.getCooldowns().isOnCooldown(ModItems.DURABLE_FORGE_HAMMER.get()));
        boolean landed = false;
        // Checked every tick because the damaged anvil sits on top of O only for a moment; looking
        // once at the end would miss it.
        for (int i = 0; i < 40; i++) {
            StandInHost.tick(1);
            landed |= l.getBlockState(O.above()).is(Blocks.DAMAGED_ANVIL);
        }
        assertTrue(landed);
        // Within 40 ticks the anvil is gone again, leaving no falling entity or item, and the
        // cooldown has ended.
        assertTrue(l.getBlockState(O.above()).isAir());
        assertTrue(anvils().isEmpty() && drops(O.above()).isEmpty());
        assertFalse(p.getCooldowns().isOnCooldown(ModItems.FORGE_HAMMER.get()));
    }

    @Test
    void anvilRefusedOnStoneSideBlockedAndModeOff() {
        ServerPlayer p = TestWorld.start(null);
        ServerLevel l = TestWorld.level();
        l.setBlock(O, Blocks.OBSIDIAN.defaultBlockState(), 3);
        l.setBlock(O.east(2), Blocks.STONE.defaultBlockState(), 3);
        hammer(p);
        StandInHost.useOn(p, MAIN_HAND, O.east(2), Direction.UP);
        // Each refused use is followed by 40 ticks so that a cooldown cannot account for the next
        // refusal, keeping the four messages distinct.
        StandInHost.tick(40);
        StandInHost.useOn(p, MAIN_HAND, O, Direction.NORTH);
        StandInHost.tick(40);
        // Stone three blocks up already counts as blocking; it is removed right after the use so
        // only that use sees it.
        l.setBlock(O.above(3), Blocks.STONE.defaultBlockState(), 3);
        StandInHost.useOn(p, MAIN_HAND, O, Direction.UP);
        l.removeBlock(O.above(3), false);
        StandInHost.tick(40);
        // Shift plus scrolling down on the client switches the drop mode; scroll returns true when
        // it consumed the scroll.
        StandInHost.mc().pressKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        assertTrue(StandInHost.mc().scroll(-1));
        StandInHost.mc().releaseKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        StandInHost.useOn(p, MAIN_HAND, O, Direction.UP);
        assertEquals(List.of("The anvil can only be dropped on obsidian.", "Use the hammer on the top face.",
                "The space above is blocked.", "Anvil drop mode: Off"), StandInHost.told(p));
        assertTrue(anvils().isEmpty());
        // None of the refused uses cost durability.
        assertEquals(0, p.getMainHandItem().getDamageValue());
    }

    @Test
    void hammerCrushesCobblestoneAndGravelPickaxeDoesNot() {
        ServerPlayer p = TestWorld.start(null);
        ServerLevel l = TestWorld.level();
        // Expected drops in order: hammer on cobblestone, hammer on gravel, pickaxe on
        // cobblestone, pickaxe on gravel.
        Item[] expected = {Items.GRAVEL, Items.SAND, Blocks.COBBLESTONE.asItem(), Items.GRAVEL};
        for (int i = 0; i < 4; i++) {
            // The held tool changes only at i = 0 and i = 2, so breaks 0 and 1 use the hammer and
            // 2 and 3 the iron pickaxe.
            if (i == 0) hammer(p);
            if (i == 2) TestWorld.hold(p, new ItemStack(Items.IRON_PICKAXE));
            // Three blocks apart along east, so the one-block search in drops never picks up a
            // neighbour's item.
            BlockPos pos = O.east(3 * i);
            l.setBlock(pos, (i % 2 == 0 ? Blocks.COBBLESTONE : Blocks.GRAVEL).defaultBlockState(), 3);
            assertTrue(StandInHost.breakBlock(p, pos, Direction.UP));
            assertEquals(List.of(expected[i]), drops(pos), "break " + i);
        }
    }

    static final BlockPos C = new BlockPos(10, 64, 10);

    /**
     * Fills the 3×3 at C: andesite casing in the centre, andesite alloy blocks on the four edges,
     * and the given block on the four corners.
     */
    static void build(Block corner) {
        for (int x = -1; x <= 1; x++)
            for (int z = -1; z <= 1; z++) {
                // For example (0, 0) gives the casing, (0, 1) an alloy block and (1, 1) null,
                // which becomes corner.
                String id = x == 0 && z == 0 ? "create:andesite_casing" : x == 0 || z == 0 ? "create:andesite_alloy_block" : null;
                Block b = id == null ? corner : BuiltInRegistries.BLOCK.get(ResourceLocation.parse(id));
                TestWorld.level().setBlock(C.offset(x, 0, z), b.defaultBlockState(), 3);
            }
    }

    @Test
    void crushingWheelFromTheRightShapeOnly() {
        ServerPlayer p = TestWorld.start(null, "create");
        hammer(p);
        build(Blocks.COBBLESTONE);
        // With cobblestone corners the break is refused with a message and the centre block stays.
        assertFalse(StandInHost.breakBlock(p, C, Direction.UP));
        assertEquals(List.of("This is not a valid Crushing Wheel structure."), StandInHost.told(p));
        assertFalse(TestWorld.level().getBlockState(C).isAir());
        build(Blocks.POLISHED_ANDESITE);
        // breakBlock still returns false with the right corners, but all nine blocks are cleared
        // and a crushing wheel item drops at C.
        assertFalse(StandInHost.breakBlock(p, C, Direction.UP));
        // i % 3 - 1 and i / 3 - 1 walk x and z over -1..1; i = 5 gives offset (1, 0).
        for (int i = 0; i < 9; i++) assertTrue(TestWorld.level().getBlockState(C.offset(i % 3 - 1, 0, i / 3 - 1)).isAir());
        assertEquals("create:crushing_wheel", BuiltInRegistries.ITEM.getKey(drops(C).get(0)).toString());
    }

    @Test
    void needleWeavesTheOtherHandsStack() {
        ServerPlayer p = TestWorld.start(null, "jei");
        TestWorld.hold(p, new ItemStack(ModItems.WOODEN_WEAVING_NEEDLE.get()));
        p.setItemInHand(OFF_HAND, new ItemStack(Items.STRING, 5));
        // One use turns four of the five strings into one white wool and costs the needle 1
        // durability.
        assertTrue(StandInHost.use(p, MAIN_HAND).consumesAction());
        assertEquals(1, p.getOffhandItem().getCount());
        assertEquals(1, p.getInventory().countItem(Items.WHITE_WOOL));
        assertEquals(1, p.getMainHandItem().getDamageValue());
        // With a single string left the use passes and takes nothing.
        assertEquals(InteractionResult.PASS, StandInHost.use(p, MAIN_HAND));
        assertEquals(1, p.getOffhandItem().getCount());
        // The JEI weaving category must list the wooden needle as its first catalyst.
        assertTrue(StandInJei.last.category("gugs:weaving").catalysts.get(0).is(ModItems.WOODEN_WEAVING_NEEDLE.get()));
    }

    // As the smithing table's menu does: the smithing recipe matching the three slots, then its assembled result.
    static ItemStack smith(ItemStack base) {
        SmithingRecipeInput in = new SmithingRecipeInput(new ItemStack(ModItems.ETERNAL_CROWN.get()), base, new ItemStack(Items.ECHO_SHARD));
        ServerLevel l = TestWorld.level();
        // No matching recipe yields ItemStack.EMPTY, which the test reads as refused.
        return l.getRecipeManager().getRecipeFor(RecipeType.SMITHING, in, l).map(r -> r.value().assemble(in, l.registryAccess())).orElse(ItemStack.EMPTY);
    }

    @Test
    void eternalCrownMakesUnbreakable() {
        TestWorld.start(null);
        // A base of two swords yields a single unbreakable sword.
        ItemStack sword = smith(new ItemStack(Items.IRON_SWORD, 2));
        assertTrue(sword.is(Items.IRON_SWORD) && sword.getCount() == 1 && sword.has(DataComponents.UNBREAKABLE));
        // An already unbreakable sword, an elytra and a stick all match no recipe.
        assertTrue(smith(sword).isEmpty());
        assertTrue(smith(new ItemStack(Items.ELYTRA)).isEmpty());
        assertTrue(smith(new ItemStack(Items.STICK)).isEmpty());
    }

    @Test
    void seedsGrowGrass() {
        ServerPlayer p = TestWorld.start(null);
        ServerLevel l = TestWorld.level();
        TestWorld.hold(p, new ItemStack(Items.WHEAT_SEEDS, 5));
        l.setBlock(O, Blocks.DIRT.defaultBlockState(), 3);
        assertEquals(InteractionResult.SUCCESS, StandInHost.useOn(p, MAIN_HAND, O, Direction.UP));
        assertTrue(l.getBlockState(O).is(Blocks.GRASS_BLOCK));
        // On the grass block the seeds grow short grass above, and on that short grass a two-block
        // tall grass.
        StandInHost.useOn(p, MAIN_HAND, O, Direction.UP);
        assertTrue(l.getBlockState(O.above()).is(Blocks.SHORT_GRASS));
        StandInHost.useOn(p, MAIN_HAND, O.above(), Direction.UP);
        assertTrue(l.getBlockState(O.above()).is(Blocks.TALL_GRASS) && l.getBlockState(O.above(2)).is(Blocks.TALL_GRASS));
        // Three uses took one seed each: 5 − 3 = 2.
        assertEquals(2, p.getMainHandItem().getCount());
        p.getAbilities().instabuild = true;
        l.setBlock(O, Blocks.DIRT.defaultBlockState(), 3);
        StandInHost.useOn(p, MAIN_HAND, O, Direction.UP);
        // With instabuild set, the use takes no seed.
        assertEquals(2, p.getMainHandItem().getCount());
        // A second start with this config switches the feature off, so the new player's seeds
        // leave the dirt as it is.
        ServerPlayer q = TestWorld.start("[seedInteraction]\nenabled = false\n");
        TestWorld.level().setBlock(O, Blocks.DIRT.defaultBlockState(), 3);
        TestWorld.hold(q, new ItemStack(Items.WHEAT_SEEDS));
        StandInHost.useOn(q, MAIN_HAND, O, Direction.UP);
        assertTrue(TestWorld.level().getBlockState(O).is(Blocks.DIRT));
    }

    static Holder<Enchantment> ench(ResourceKey<Enchantment> key) {
        // Looks the key up in the level's enchantment registry and throws if it is absent.
        return TestWorld.level().registryAccess().lookupOrThrow(Registries.ENCHANTMENT).getOrThrow(key);
    }

    // Shoots the held bow (drawn for a second); whether an arrow flew, and whether Mending could join its Infinity.
    static boolean[] shootAndMend(ServerPlayer p) {
        ItemStack bow = TestWorld.hold(p, new ItemStack(Items.BOW));
        // Adds Infinity at level 1 to a fresh bow; no arrows are given to the player here, so any
        // shot comes from Infinity alone.
        EnchantmentHelper.updateEnchantments(bow, m -> m.set(ench(Enchantments.INFINITY), 1));
        StandInHost.use(p, MAIN_HAND);
        StandInHost.tick(20);
        StandInHost.release(p);
        // Any arrow within 30 blocks of the player counts as a shot.
        boolean shot = !TestWorld.level().getEntitiesOfClass(AbstractArrow.class, new AABB(p.blockPosition()).inflate(30)).isEmpty();
        return new boolean[] {shot, EnchantmentHelper.isEnchantmentCompatible(bow.getEnchantments().keySet(), ench(Enchantments.MENDING))};
    }

    @Test
    void infinityBowShootsWithoutArrowsAndTakesMending() {
        // With default options the bow shoots and Mending is compatible with Infinity.
        assertArrayEquals(new boolean[] {true, true}, shootAndMend(TestWorld.start(null)));
        // Turning both bow options off stops the shot and the Mending pairing.
        assertArrayEquals(new boolean[] {false, false},
                shootAndMend(TestWorld.start("[bow]\nallowInfinityWithMending = false\nallowInfinityWithoutArrows = false\n")));
    }

    @Test
    void shearsShearAndTabsList() {
        ServerPlayer p = TestWorld.start(null);
        for (int i = 0; i < 2; i++) {
            TestWorld.hold(p, new ItemStack(i == 0 ? ModItems.WOODEN_SHEARS.get() : ModItems.STONE_SHEARS.get()));
            TestWorld.level().setBlock(O, Blocks.OAK_LEAVES.defaultBlockState(), 3);
            assertTrue(StandInHost.breakBlock(p, O, Direction.UP));
            // Wooden shears have 48 durability and stone shears 128; breaking leaves costs each 1.
            assertEquals(i == 0 ? 48 : 128, p.getMainHandItem().getMaxDamage());
            assertEquals(1, p.getMainHandItem().getDamageValue());
        }
        List<ItemStack> gugs = StandInHost.tabContents(ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.parse("gugs:gugs_tab")));
        // The mod's tab lists 42 stacks, the sixth being the wooden weaving needle.
        assertEquals(42, gugs.size());
        assertTrue(gugs.get(5).is(ModItems.WOODEN_WEAVING_NEEDLE.get()));
        List<ItemStack> tools = StandInHost.tabContents(CreativeModeTabs.TOOLS_AND_UTILITIES);
        // The last four entries of the tools tab, in order.
        List<Item> last = tools.subList(tools.size() - 4, tools.size()).stream().map(ItemStack::getItem).toList();
        assertEquals(List.of(ModItems.WOODEN_SHEARS.get(), ModItems.STONE_SHEARS.get(), ModItems.FORGE_HAMMER.get(), ModItems.DURABLE_FORGE_HAMMER.get()), last);
    }
}
