/*
 * Connects items worn in Curios slots to player state. register installs the golden leaf charm
 * checker and listens for player ticks and curio equip checks. Each server-player tick re-resolves
 * the worn transformation charm. Every 20th tick it also checks whether Compound V is worn, passes
 * that to the activation and passive-effect managers, and grants or removes the apothic_attributes
 * flying effect. A boolean in the player's persistent data records that the effect was added here,
 * and removal happens only while that marker is set.
 */
package com.selbetra.gugs.compat.curios;

import com.selbetra.gugs.bee.BeeTransformationAccess;
import com.selbetra.gugs.bee.CharmTransformation;
import com.selbetra.gugs.compat.CompoundVCompat;
import com.selbetra.gugs.compoundv.CompoundVActivationManager;
import com.selbetra.gugs.compoundv.CompoundVPassiveEffectManager;
import com.selbetra.gugs.event.BeeTransformationEvents;
import com.selbetra.gugs.event.GoldenLeafCharmEvents;
import com.selbetra.gugs.feature.transformation.TransformationCharmHelper;
import com.selbetra.gugs.item.ModItems;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.event.CurioCanEquipEvent;

public final class CuriosCompat {
    /**
     * Persistent-data key set to true when this class adds the flying effect; the effect is
     * removed only while it is true.
     */
    private static final String GUGS_FLYING_EFFECT_MARKER = "gugs_flying_effect";
    /**
     * Second persistent-data key, read only to be converted into the marker above or deleted along
     * with it.
     */
    private static final String LEGACY_FLIGHT_RING_MARKER = "gugs_flight_ring_effect";
    /**
     * Ticks between equipment and effect checks; with tickCount modulo 20, a player runs them at
     * their own tick counts 0, 20, 40 and so on.
     */
    private static final int EFFECT_CHECK_INTERVAL = 20;
    /**
     * When no effect is registered under this key, updateFlyingEffect clears both markers and
     * grants nothing.
     */
    private static final ResourceKey<MobEffect> FLYING_EFFECT = ResourceKey.create(
        Registries.MOB_EFFECT,
        ResourceLocation.fromNamespaceAndPath("apothic_attributes", "flying")
    );

    private CuriosCompat() {
    }

    /**
     * Called by CompatManager only when Curios is loaded; it also installs the moneybag equipment
     * provider.
     */
    public static void register() {
        MoneybagCuriosCompat.register();
        GoldenLeafCharmEvents.setEquipmentChecker(CuriosCompat::isGoldenLeafCharmEquipped);
        NeoForge.EVENT_BUS.addListener(CuriosCompat::onPlayerTick);
        NeoForge.EVENT_BUS.addListener(CuriosCompat::onCurioCanEquip);
    }

    /**
     * Fake players, and players missing the mods CompoundVCompat requires, count as not wearing
     * it. Otherwise the result is true when any curio slot holds TYPE2_COMPOUND_V, and false when
     * the player has no curios inventory.
     */
    public static boolean isCompoundVEquipped(Player player) {
        if (player instanceof FakePlayer) {
            return false;
        }
        if (!CompoundVCompat.areRequiredModsLoaded()) {
            return false;
        }

        return CuriosApi.getCuriosInventory(player)
            .map(handler -> handler.findFirstCurio(stack -> stack.is(ModItems.TYPE2_COMPOUND_V.get())).isPresent())
            .orElse(false);
    }

    /**
     * Passed to GoldenLeafCharmEvents as its equipment checker; a player without a curios
     * inventory counts as not wearing the charm.
     */
    public static boolean isGoldenLeafCharmEquipped(ServerPlayer player) {
        return CuriosApi.getCuriosInventory(player)
            .map(handler -> handler.findFirstCurio(stack -> stack.is(ModItems.GOLDEN_LEAF_CHARM.get())).isPresent())
            .orElse(false);
    }

    /**
     * Vetoes equipping a transformation charm on a player when the stack count isn't exactly 1 or
     * another transformation charm is already worn. Other items and non-player entities leave the
     * result unset, so Curios decides as usual.
     */
    private static void onCurioCanEquip(CurioCanEquipEvent event) {
        ItemStack stack = event.getStack();
        if (!TransformationCharmHelper.isTransformationCharm(stack)) {
            return;
        }

        if (!(event.getSlotContext().entity() instanceof Player player)) {
            return;
        }

        if (stack.getCount() != 1) {
            event.setEquipResult(TriState.FALSE);
            return;
        }

        // Only one transformation charm may be worn at a time
        boolean alreadyEquipped = CuriosApi.getCuriosInventory(player)
            .map(TransformationCharmHelper::hasTransformationCharmEquipped)
            .orElse(false);
        if (alreadyEquipped) {
            event.setEquipResult(TriState.FALSE);
        }
    }

    /**
     * Player ticks fire on both sides, but the ServerPlayer check limits this handler to the
     * server.
     */
    private static void onPlayerTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Runs every tick, before the interval gate, so a charm swap takes effect at once.
        updateCharmTransformation(player);

        // Example: at tickCount 40 the checks run; from 41 through 59 they are skipped.
        if (player.tickCount % EFFECT_CHECK_INTERVAL != 0) {
            return;
        }

        // Computed once and shared by the three updates below, so all of them see the same state
        // for this check.
        boolean compoundVActive = isCompoundVEquipped(player);
        CompoundVActivationManager.setActive(player, compoundVActive);
        CompoundVPassiveEffectManager.update(player, compoundVActive);
        updateFlyingEffect(player, compoundVActive);
    }

    /**
     * Writes through the BeeTransformationAccess cast only when the resolved transformation
     * differs from the stored one.
     */
    private static void updateCharmTransformation(ServerPlayer player) {
        CharmTransformation transformation = resolveCharmTransformation(player);
        BeeTransformationAccess access = (BeeTransformationAccess) player;

        if (access.gugs$getCharmTransformation() == transformation) {
            return;
        }

        access.gugs$setCharmTransformation(transformation);
        // Entering a form without flight drops any held flight input, so it is not kept after the
        // change.
        if (!transformation.supportsFlight()) {
            BeeTransformationEvents.clearFlightInput(player);
        }
    }

    /**
     * Fake players always resolve to NONE, as does a player without a curios inventory.
     */
    private static CharmTransformation resolveCharmTransformation(ServerPlayer player) {
        if (player instanceof FakePlayer) {
            return CharmTransformation.NONE;
        }

        return CuriosApi.getCuriosInventory(player)
            .map(TransformationCharmHelper::resolveTransformation)
            .orElse(CharmTransformation.NONE);
    }

    /**
     * Grants the flying effect while the flight ring or active Compound V is worn. It removes the
     * effect once neither is worn, but only if the marker shows the effect was added here.
     */
    private static void updateFlyingEffect(ServerPlayer player, boolean compoundVActive) {
        Optional<Holder.Reference<MobEffect>> effectOptional = BuiltInRegistries.MOB_EFFECT.getHolder(FLYING_EFFECT);
        // With the effect missing from the registry, both markers are dropped, so no stale flag is
        // left for a later removal.
        if (effectOptional.isEmpty()) {
            clearFlyingMarkers(player);
            return;
        }

        Holder<MobEffect> flyingEffect = effectOptional.get();
        boolean shouldProvideFlying = isFlightRingEquipped(player) || compoundVActive;
        // Runs before the marker is read, so a player carrying only the second key is treated as
        // marked.
        migrateLegacyFlyingMarker(player);
        // The marker records that the effect was granted here, so only that one is removed later
        boolean appliedByGugs = player.getPersistentData().getBoolean(GUGS_FLYING_EFFECT_MARKER);

        if (shouldProvideFlying) {
            // An existing instance from any source is kept as is, and the marker is left
            // unchanged.
            if (player.hasEffect(flyingEffect)) {
                return;
            }

            // Duration -1 makes the effect infinite, at amplifier 0, not ambient, with no
            // particles and no icon.
            player.addEffect(new MobEffectInstance(flyingEffect, -1, 0, false, false, false));
            player.getPersistentData().putBoolean(GUGS_FLYING_EFFECT_MARKER, true);
            return;
        }

        // Neither source is worn; an effect without the marker stays on the player.
        if (!appliedByGugs) {
            return;
        }

        player.removeEffect(flyingEffect);
        player.getPersistentData().remove(GUGS_FLYING_EFFECT_MARKER);
    }

    private static boolean isFlightRingEquipped(ServerPlayer player) {
        return CuriosApi.getCuriosInventory(player)
            .map(handler -> handler.findFirstCurio(stack -> stack.is(ModItems.FLIGHT_RING.get())).isPresent())
            .orElse(false);
    }

    /**
     * Moves a true second key over to GUGS_FLYING_EFFECT_MARKER; a false or absent key changes
     * nothing.
     */
    private static void migrateLegacyFlyingMarker(ServerPlayer player) {
        if (!player.getPersistentData().getBoolean(LEGACY_FLIGHT_RING_MARKER)) {
            return;
        }

        player.getPersistentData().remove(LEGACY_FLIGHT_RING_MARKER);
        player.getPersistentData().putBoolean(GUGS_FLYING_EFFECT_MARKER, true);
    }

    private static void clearFlyingMarkers(ServerPlayer player) {
        player.getPersistentData().remove(LEGACY_FLIGHT_RING_MARKER);
        player.getPersistentData().remove(GUGS_FLYING_EFFECT_MARKER);
    }
}
