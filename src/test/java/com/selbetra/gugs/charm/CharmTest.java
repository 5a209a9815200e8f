/*
 * Checks, through a started test world with Curios loaded, what the gugs charm, compound and ring
 * items do to the player wearing them: animal forms and hitbox heights, flight rules, rendering,
 * endless protective effects, and crop growth. Each test begins with TestWorld.start, which
 * returns the player used for the rest of the test, and then equips items with StandInCurios. It
 * advances the game with StandInHost.tick before checking any worn item's effect. The static
 * helpers form, wear and flying are shared by the tests.
 */
package com.selbetra.gugs.charm;

import static org.junit.jupiter.api.Assertions.*;

import com.selbetra.gugs.TestWorld;
import com.selbetra.gugs.bee.BeeFlightInputManager;
import com.selbetra.gugs.bee.BeeTransformationAccess;
import com.selbetra.gugs.bee.CharmTransformation;
import com.selbetra.gugs.item.ModItems;
import com.selbetra.gugs.network.BeeFlightInputPayload;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.StandInHost;
import top.theillusivec4.curios.StandInCurios;

class CharmTest {
    /**
     * Reads the player's current animal form through the BeeTransformationAccess interface, so the
     * player must be cast to it; NONE means no form is active.
     */
    static CharmTransformation form(ServerPlayer p) {
        return ((BeeTransformationAccess) p).gugs$getCharmTransformation();
    }

    /**
     * Puts a stack of count items into the given index of the player's "charm" Curios slot; the
     * result is false when the slot refuses the stack, which the tests use to check refusal rules.
     */
    static boolean wear(ServerPlayer p, int index, Item item, int count) {
        return StandInCurios.equip(p, "charm", index, new ItemStack(item, count));
    }

    /**
     * Walks the four animal charms in turn, each time equipping, checking the form, then removing
     * it so the next pass starts from the untransformed player.
     */
    @Test
    void eachAnimalCharmTransformsUntilRemovedAndASecondIsRefused() {
        ServerPlayer dev = TestWorld.start(null, "curios");
        Item[] charms = {ModItems.BEE_CHARM.get(), ModItems.CHICKEN_CHARM.get(), ModItems.PIG_CHARM.get(), ModItems.COW_CHARM.get()};
        CharmTransformation[] forms = {CharmTransformation.BEE, CharmTransformation.CHICKEN, CharmTransformation.PIG, CharmTransformation.COW};
        // Expected hitbox heights per form: bee and chicken use a fixed 0.6, while pig and cow
        // take the height of the vanilla entity type, so they follow whatever the game defines.
        float[] heights = {0.6F, 0.6F, EntityType.PIG.getDimensions().height(), EntityType.COW.getDimensions().height()};
        for (int i = 0; i < 4; i++) {
            assertTrue(wear(dev, 0, charms[i], 1));
            // While one animal charm is worn, the next one in the cycle (wrapping from cow, index
            // 3, back to bee) must be refused from the second slot.
            assertFalse(wear(dev, 1, charms[(i + 1) % 4], 1));
            StandInHost.tick(1);
            assertEquals(forms[i], form(dev));
            assertEquals(heights[i], dev.getBbHeight());
            // The same height is checked on the client-side player, so the form change must also
            // reach the client within the one tick.
            assertEquals(heights[i], StandInHost.mc().player.getBbHeight());
            StandInCurios.unequip(dev, "charm", 0);
            StandInHost.tick(1);
            assertEquals(CharmTransformation.NONE, form(dev));
            // 1.8 is the standing height of an untransformed player.
            assertEquals(1.8F, dev.getBbHeight());
        }
        // A stack of two charms is refused, but the golden leaf charm and an animal charm may be
        // worn together, so the one-form limit covers only the animal charms.
        assertFalse(wear(dev, 0, ModItems.BEE_CHARM.get(), 2));
        assertTrue(wear(dev, 0, ModItems.GOLDEN_LEAF_CHARM.get(), 1));
        assertTrue(wear(dev, 1, ModItems.PIG_CHARM.get(), 1));
    }

    /**
     * The chicken form makes elytra gliding fail, while the cow form, with the same elytra on,
     * still allows it.
     */
    @Test
    void flyingFormsRefuseElytraGliding() {
        ServerPlayer dev = TestWorld.start(null, "curios");
        dev.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.ELYTRA));
        wear(dev, 0, ModItems.CHICKEN_CHARM.get(), 1);
        StandInHost.tick(1);
        assertFalse(dev.tryToStartFallFlying());
        StandInCurios.unequip(dev, "charm", 0);
        wear(dev, 0, ModItems.COW_CHARM.get(), 1);
        StandInHost.tick(1);
        assertTrue(dev.tryToStartFallFlying());
    }

    /**
     * Holding space for 12 ticks and then shift for 7 moves the bee between the two asserted
     * heights, and the descent leaves fall distance at zero.
     */
    @Test
    void beeRisesWithJumpAndSinksWithSneak() {
        ServerPlayer dev = TestWorld.start(null, "curios");
        wear(dev, 0, ModItems.BEE_CHARM.get(), 1);
        StandInHost.tick(1);
        StandInHost.mc().pressKey(GLFW.GLFW_KEY_SPACE);
        StandInHost.tick(12);
        assertEquals(65.0, dev.getY(), 1e-6);
        StandInHost.mc().releaseKey(GLFW.GLFW_KEY_SPACE);
        StandInHost.mc().pressKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        StandInHost.tick(7);
        assertEquals(64.7, dev.getY(), 1e-6);
        assertEquals(0, dev.fallDistance);
        // The client sends one flight-input payload per key change, in order: jump pressed, then
        // jump released with sneak pressed.
        assertEquals(List.of(new BeeFlightInputPayload(true, false), new BeeFlightInputPayload(false, true)),
                PacketDistributor.SERVER_RECEIVED.stream().filter(BeeFlightInputPayload.class::isInstance).toList());
        // After respawn, the server-side flight input for the player is reset to neither rising
        // nor sinking.
        StandInHost.respawn(dev);
        assertEquals(new BeeFlightInputManager.InputState(false, false), BeeFlightInputManager.get(dev));
    }

    /**
     * With the pig charm on, the pig renderer draws the player and the normal player render is
     * cancelled.
     */
    @Test
    void transformedPlayerIsDrawnAsItsAnimal() {
        ServerPlayer dev = TestWorld.start(null, "curios");
        var level = StandInHost.mc().level;
        var pig = StandInHost.mc().getEntityRenderDispatcher().getRenderer(EntityType.PIG.create(level));
        var cow = StandInHost.mc().getEntityRenderDispatcher().getRenderer(EntityType.COW.create(level));
        // Both flags are cleared first so that only drawing done during the next tick can set
        // them.
        pig.nameShown = cow.nameShown = false;
        wear(dev, 0, ModItems.PIG_CHARM.get(), 1);
        StandInHost.tick(1);
        assertTrue(pig.nameShown);
        assertFalse(cow.nameShown);
        // A cancelled Pre event means the usual player model is not drawn for the transformed
        // player.
        assertTrue(NeoForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(StandInHost.mc().player, 0, new PoseStack(),
                MultiBufferSource.NOOP, 0)).isCanceled());
    }

    /**
     * Compound V gives six endless effects, refills air and food, blocks poison and drowning, and
     * hides its effects in the inventory screen; removing it takes all of that away.
     */
    @Test
    void compoundVProtectsAndHidesItsEndlessEffects() {
        ServerPlayer dev = TestWorld.start(null, "curios", "apothic_attributes");
        wear(dev, 0, ModItems.TYPE2_COMPOUND_V.get(), 1);
        dev.addEffect(new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 600));
        dev.setAirSupply(10);
        dev.getFoodData().setFoodLevel(3);
        StandInHost.tick(20);
        for (var e : List.of(MobEffects.NIGHT_VISION, MobEffects.FIRE_RESISTANCE, MobEffects.WATER_BREATHING,
                MobEffects.DAMAGE_RESISTANCE, MobEffects.DAMAGE_BOOST, flying())) {
            assertTrue(dev.getEffect(e).isInfiniteDuration());
        }
        // 300 is a full air supply and 20 a full food bar, so both were topped up from the lowered
        // values set before the 20 ticks.
        assertEquals(300, dev.getAirSupply());
        assertEquals(20, dev.getFoodData().getFoodLevel());
        assertFalse(dev.addEffect(new MobEffectInstance(MobEffects.POISON, 100)));
        // Drowning damage is rejected, so health stays at the full 20.
        assertFalse(dev.hurt(dev.damageSources().drown(), 4));
        assertEquals(20, dev.getHealth());
        StandInHost.mc().openInventory();
        StandInHost.tick(1);
        // Only the speed effect added by the test and the mod's compound_v_activated effect are
        // drawn; the six endless effects are hidden.
        assertEquals(List.of("effect.minecraft.speed", "effect.gugs.compound_v_activated"),
                ((EffectRenderingInventoryScreen<?>) StandInHost.mc().screen).drawnEffects.stream()
                        .map(MobEffectInstance::getDescriptionId).toList());
        StandInCurios.unequip(dev, "charm", 0);
        StandInHost.tick(20);
        // After removal only the speed effect remains: it was given 600 ticks and just 40 have
        // passed.
        assertEquals(1, dev.getActiveEffects().size());
        assertTrue(dev.addEffect(new MobEffectInstance(MobEffects.POISON, 100)));
        assertTrue(dev.hurt(dev.damageSources().drown(), 4));
        wear(dev, 0, ModItems.TYPE2_COMPOUND_V.get(), 1);
        StandInHost.tick(20);
        // Respawn returns a new player, and that player accepts poison again even though the
        // compound is still equipped.
        assertTrue(StandInHost.respawn(dev).addEffect(new MobEffectInstance(MobEffects.POISON, 100)));
    }

    /**
     * Looks the Apothic Attributes flying effect up by id; orElseThrow fails the test if that
     * mod's effect is not registered.
     */
    static Holder<MobEffect> flying() {
        return BuiltInRegistries.MOB_EFFECT.getHolder(ResourceLocation.fromNamespaceAndPath("apothic_attributes", "flying")).orElseThrow();
    }

    @Test
    void flightRingGrantsFlightWithApothicAttributesAndSaysWhatIsMissing() {
        TestWorld.start(null, "curios");
        List<String> ring = List.of("Flight Ring", "Equip in a Ring slot to fly");
        assertEquals(List.of(ring.get(0), ring.get(1), "Requires Curios and Apothic Attributes"),
                StandInHost.tooltip(new ItemStack(ModItems.FLIGHT_RING.get()), false));
        ServerPlayer dev = TestWorld.start(null, "curios", "apothic_attributes");
        assertEquals(ring, StandInHost.tooltip(new ItemStack(ModItems.FLIGHT_RING.get()), false));
        assertTrue(StandInCurios.equip(dev, "ring", 0, new ItemStack(ModItems.FLIGHT_RING.get())));
        StandInHost.tick(20);
        assertTrue(dev.getEffect(flying()).isInfiniteDuration());
        StandInCurios.unequip(dev, "ring", 0);
        StandInHost.tick(20);
        assertFalse(dev.hasEffect(flying()));
    }

    /**
     * Wheat is planted at positions just inside and just outside the charm's range, then 400 ticks
     * are run with the charm worn.
     */
    @Test
    void goldenLeafCharmGrowsCropsInItsBoxOnly() {
        ServerPlayer dev = TestWorld.start(null, "curios");
        var level = TestWorld.level();
        // The near and far sets pin the box edges: horizontal offsets of 3 are inside, 4 is
        // outside, and y 65 is inside while y 66 is outside.
        List<BlockPos> near = List.of(new BlockPos(3, 64, -3), new BlockPos(-3, 65, 3)),
                far = List.of(new BlockPos(4, 64, 0), new BlockPos(0, 66, 0));
        for (List<BlockPos> at : List.of(near, far)) {
            at.forEach(pos -> level.setBlock(pos, Blocks.WHEAT.defaultBlockState(), 3));
        }
        wear(dev, 0, ModItems.GOLDEN_LEAF_CHARM.get(), 1);
        StandInHost.tick(400);
        for (BlockPos pos : near) {
            // Age 7 is wheat's full growth.
            assertEquals(7, level.getBlockState(pos).getValue(CropBlock.AGE));
        }
        for (BlockPos pos : far) {
            // Outside the box wheat still grows on its own by random ticks, so the check only
            // requires age below 4 rather than 0.
            assertTrue(level.getBlockState(pos).getValue(CropBlock.AGE) < 4);
        }
    }
}
