/*
 * Checks the client-facing parts of the mod: English tooltips for items with and without sneaking,
 * tooltip lines added or removed by Create, GuideME and Mekanism, renderer registration and a
 * rendered frame, the client setup log, the config screen and the guide item. The tests share the
 * static player dev, which each test sets from TestWorld.start before calling tip or useOn. A new
 * TestWorld.start call inside a test replaces the world, its loaded mods and its config, so checks
 * after it see the new setup.
 */
package com.selbetra.gugs.client;

import static com.selbetra.gugs.item.ModItems.*;
import static org.junit.jupiter.api.Assertions.*;

import com.selbetra.gugs.TestWorld;
import com.selbetra.gugs.blockentity.AutoGeneratorBlockEntity;
import com.selbetra.gugs.blockentity.ModBlockEntities;
import com.selbetra.gugs.client.renderer.AutoCrusherRenderer;
import com.selbetra.gugs.entity.MovableWheelchairEntity;
import com.selbetra.gugs.entity.ModEntityTypes;
import com.selbetra.gugs.entity.SpeedHoneyAcceleratorEntity;
import com.selbetra.gugs.entity.WheelchairSeatEntity;
import com.selbetra.gugs.item.SpeedHoneyBottleItem;
import guideme.GuidesCommon;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class ClientTest {
    /**
     * Set by each test before the helpers use it; the helpers do not check it for null.
     */
    static ServerPlayer dev;

    /**
     * Builds a fresh stack of the registered item and returns its tooltip lines as plain strings,
     * either normal or as shown while sneaking.
     */
    static List<String> tip(Supplier<? extends Item> item, boolean sneak) { return StandInHost.tooltip(new ItemStack(item.get()), sneak); }

    // Holds item and uses it on the face of the block at pos.
    static void useOn(Item item, BlockPos pos, Direction face) {
        // The item is put in the main hand first because the use call acts on that hand.
        TestWorld.hold(dev, new ItemStack(item));
        StandInHost.useOn(dev, InteractionHand.MAIN_HAND, pos, face);
    }

    /**
     * Every listed item needs at least a name line plus one more, in both tooltip modes, and no
     * line may contain a raw translation key.
     */
    @Test
    void everyItemShowsEnglishLinesShortAndDetailed() {
        dev = TestWorld.start(null);
        List<Supplier<? extends Item>> items = List.of(FORGE_HAMMER, DURABLE_FORGE_HAMMER, ELNINAS_WAND, LANINOS_WAND, PACKAGE,
                LIGHTNING_WAND, REFRESHING_COFFEE, LIGHTNING_SUNDAE, SPEED_HONEY_BOTTLE, SPEED_HONEY_REFILL, SWISS_ARMY_INTERFACE,
                SWISS_ARMY_CRATE, SWISS_ARMY_INGOT, BEE_CHARM, CHICKEN_CHARM, PIG_CHARM, COW_CHARM, UNIVERSAL_TABLET,
                TYPE2_COMPOUND_V, INFINITE_WATER_TANK, INFINITE_LAVA_TANK, WHEELCHAIR, BATTERY, CONCRETE_BOX, CREATIVE_BATTERY);
        for (Supplier<? extends Item> item : items) {
            for (boolean sneak : new boolean[] {false, true}) {
                List<String> lines = tip(item, sneak);
                assertTrue(lines.size() > 1, lines::toString);
                // The pattern matches a token of three or more dot-separated lowercase segments,
                // such as a.b.c, which is the form of an untranslated key.
                lines.forEach(l -> assertFalse(l.matches(".*\\b[a-z0-9_]+\\.[a-z0-9_]+\\.[a-z0-9_.]+.*"), l));
            }
        }
        // These items carry a separate detail view, so their normal and sneaking tooltips must
        // differ.
        for (Supplier<? extends Item> item : List.of(FORGE_HAMMER, BEE_CHARM, CHICKEN_CHARM, PIG_CHARM, COW_CHARM, WHEELCHAIR, BATTERY))
            assertNotEquals(tip(item, false), tip(item, true));
        assertEquals(List.of("Forge Hammer", "Sneak and scroll to toggle anvil drop mode", "Hold Left Shift for details"), tip(FORGE_HAMMER, false));
        assertEquals(List.of("Infinite Lava Tank", "Provides endless Lava to buckets and pipes"), tip(INFINITE_LAVA_TANK, false));
        assertEquals("Requires Mekanism to use its energy", tip(BATTERY, true).get(1));
        ItemStack bottle = new ItemStack(SPEED_HONEY_BOTTLE.get());
        SpeedHoneyBottleItem.setStoredTime(bottle, 1_812_000);
        // Read at 20 per second, 1,812,000 is 90,600 seconds, which is 1 day, 1 hour and 10
        // minutes; the line must show exactly that split.
        assertEquals("Stored time: 1d 1h 10m 0s", StandInHost.tooltip(bottle, false).getLast());
        TestWorld.hold(dev, new ItemStack(PACKAGE.get()));
        // Sixteen gravel in the off hand is what the package takes when it is used from the main
        // hand.
        dev.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.GRAVEL, 16));
        StandInHost.use(dev, InteractionHand.MAIN_HAND);
        List<String> packed = StandInHost.tooltip(dev.getMainHandItem(), true);
        assertNotEquals(packed, StandInHost.tooltip(dev.getMainHandItem(), false));
        // The packed contents appear only in the sneaking view, with the item name and the count
        // on one line.
        assertTrue(packed.stream().anyMatch(l -> l.contains("Gravel") && l.contains("16")), packed::toString);
    }

    /**
     * Each of the three mods adds its own tooltip lines, and Create's hammer recipe line goes away
     * when the config turns it off.
     */
    @Test
    void createGuideMeAndMekanismChangeTheLines() {
        dev = TestWorld.start(null, "create", "guideme", "mekanism");
        // A hint line under the name, as GuideME adds one.
        NeoForge.EVENT_BUS.addListener(ItemTooltipEvent.class,
                e -> e.getToolTip().add(1, Component.translatableWithFallback("guideme.hint", "Hold G for the guide")));
        // The crushing wheel is looked up by Create's id, so it only exists while Create is
        // loaded.
        Item wheel = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("create", "crushing_wheel"));
        assertEquals(List.of("Crushing Wheel", "Can be crafted with a Forge Hammer", "Hold Left Shift for the recipe", "Hold G for the guide"),
                StandInHost.tooltip(new ItemStack(wheel), false));
        List<String> recipe = StandInHost.tooltip(new ItemStack(wheel), true);
        assertEquals(List.of("Build a flat 3×3:", "Hit the centre with a Forge Hammer to craft it", "Hold G for the guide"),
                List.of(recipe.get(1), recipe.get(recipe.size() - 2), recipe.getLast()));
        assertEquals(List.of("Battery", "Turns wheelchair riders into energy", "Hold Left Shift for details", "For entertainment only", "Hold G for the guide"),
                tip(BATTERY, false));
        // The config text is passed to the restarted world and turns off the crushing wheel
        // recipe, leaving only the item name.
        TestWorld.start("[create]\nenableCrushingWheelHammerRecipe = false\n", "create");
        assertEquals(List.of("Crushing Wheel"), StandInHost.tooltip(new ItemStack(wheel), false));
    }

    /**
     * Places each mod block and entity near the player, checks that renderers are registered for
     * them, and renders one frame.
     */
    @Test
    void aFrameRendersTheModsBlocksAndEntitiesNearThePlayer() {
        dev = TestWorld.start(null);
        // A stone row at y 63 under x 1 to 6 gives every placement a solid face to be used on.
        for (int x = 1; x <= 6; x++) TestWorld.level().setBlock(new BlockPos(x, 63, 2), Blocks.STONE.defaultBlockState(), 3);
        BlockPos crusher = new BlockPos(1, 64, 2), generator = new BlockPos(3, 64, 2), chair = new BlockPos(5, 64, 2);
        useOn(AUTO_CRUSHER.get(), crusher.below(), Direction.UP);
        useOn(AUTO_GENERATOR.get(), generator.below(), Direction.UP);
        // The bucket is used on the generator's top, filling its tank.
        useOn(Items.WATER_BUCKET, generator, Direction.UP);
        useOn(WHEELCHAIR.get(), chair.below(), Direction.UP);
        useOn(MOVABLE_WHEELCHAIR.get(), new BlockPos(6, 63, 2), Direction.UP);
        TestWorld.hold(dev, ItemStack.EMPTY);
        // An empty-hand use on the placed wheelchair block.
        StandInHost.useOn(dev, InteractionHand.MAIN_HAND, chair, Direction.UP);
        TestWorld.hold(dev, new ItemStack(SPEED_HONEY_BOTTLE.get()));
        // The command gives the player named Dev 600 of speed honey before the sneaking use on the
        // crusher's north face.
        StandInHost.command(dev, "/gugs add_speedhoney Dev 600");
        dev.setShiftKeyDown(true);
        StandInHost.useOn(dev, InteractionHand.MAIN_HAND, crusher, Direction.NORTH);
        dev.setShiftKeyDown(false);
        // 1000 is one bucket in NeoForge fluid units, so the single water bucket went into the
        // tank.
        assertEquals(1000, ((AutoGeneratorBlockEntity) TestWorld.level().getBlockEntity(generator)).getFluidTank().getFluidAmount());
        AABB near = new AABB(dev.blockPosition()).inflate(8);
        // Exactly one of each of the three mod entities must exist within 8 blocks of the player.
        for (Class<?> type : List.of(SpeedHoneyAcceleratorEntity.class, MovableWheelchairEntity.class, WheelchairSeatEntity.class))
            assertEquals(1, TestWorld.level().getEntitiesOfClass(type.asSubclass(Entity.class), near).size(), type::getName);
        assertTrue(EntityRenderersEvent.ENTITY_PROVIDERS.keySet().containsAll(List.of(ModEntityTypes.MOVABLE_WHEELCHAIR.get(),
                ModEntityTypes.SPEED_HONEY_ACCELERATOR.get(), ModEntityTypes.WHEELCHAIR_SEAT.get())));
        assertTrue(EntityRenderersEvent.BLOCK_ENTITY_PROVIDERS.keySet().containsAll(List.of(ModBlockEntities.AUTO_CRUSHER.get(), ModBlockEntities.AUTO_GENERATOR.get())));
        assertTrue(ModelEvent.RegisterAdditional.MODELS.contains(AutoCrusherRenderer.MOVING_MODEL));
        // After a rendered frame the accelerator's renderer has its nameShown flag set.
        StandInHost.mc().renderFrame(0);
        Entity accelerator = TestWorld.level().getEntitiesOfClass(SpeedHoneyAcceleratorEntity.class, near).getFirst();
        assertTrue(StandInHost.mc().getEntityRenderDispatcher().getRenderer(accelerator).nameShown);
    }

    /**
     * System.err is swapped for a buffer only while the world starts and is restored in finally,
     * so a failing start does not leave later output captured.
     */
    @Test
    void clientSetupLogsTheUserAndTheConfigScreenShowsTheServerConfig() {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            TestWorld.start(null);
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("HELLO FROM CLIENT SETUP"), log::toString);
        assertTrue(log.toString().contains("MINECRAFT NAME >> Dev"), log::toString);
        ConfigurationScreen screen = (ConfigurationScreen) StandInHost.mc().openConfigScreen(StandInHost.mod);
        // The config screen lists a single config, of type SERVER.
        assertEquals(List.of(ModConfig.Type.SERVER), screen.configs.stream().map(ModConfig::getType).toList());
    }

    /**
     * The guide item passes and opens nothing without GuideME, and opens the gugs guide once
     * GuideME is loaded.
     */
    @Test
    void theGuideOpensWithGuideMeOnly() {
        // OPENED is static and shared across tests, so it is cleared before the first check that
        // it is empty.
        GuidesCommon.OPENED.clear();
        dev = TestWorld.start(null);
        TestWorld.hold(dev, new ItemStack(GUIDE.get()));
        assertEquals(InteractionResult.PASS, StandInHost.use(dev, InteractionHand.MAIN_HAND));
        assertEquals(List.of(), GuidesCommon.OPENED);
        dev = TestWorld.start(null, "guideme");
        TestWorld.hold(dev, new ItemStack(GUIDE.get()));
        assertTrue(StandInHost.use(dev, InteractionHand.MAIN_HAND).consumesAction());
        assertEquals(List.of(ResourceLocation.fromNamespaceAndPath("gugs", "guide")), GuidesCommon.OPENED);
    }
}
