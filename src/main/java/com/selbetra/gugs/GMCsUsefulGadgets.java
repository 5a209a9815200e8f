/*
 * Bootstraps the mod when NeoForge loads it, handing the constructor the mod event bus and the mod
 * container. Content registries and setup listeners are attached to the mod bus, and a server
 * config is registered on the container. Gameplay handlers are then attached to the global
 * NeoForge.EVENT_BUS. addListener infers each event type from the referenced method's parameter,
 * while register scans an object for its annotated subscriber methods.
 */
package com.selbetra.gugs;

import com.selbetra.gugs.block.ModBlocks;
import com.selbetra.gugs.blockentity.ModBlockEntities;
import com.selbetra.gugs.compat.CompatManager;
import com.selbetra.gugs.compat.create.CrushingWheelHammerHandler;
import com.selbetra.gugs.component.ModDataComponents;
import com.selbetra.gugs.compoundv.CompoundVLifecycleEvents;
import com.selbetra.gugs.compoundv.CompoundVSurvivalEvents;
import com.selbetra.gugs.effect.ModMobEffects;
import com.selbetra.gugs.entity.ModEntityTypes;
import com.selbetra.gugs.event.BeeFlightLifecycleEvents;
import com.selbetra.gugs.event.BeeTransformationEvents;
import com.selbetra.gugs.event.FlightRingTooltipHandler;
import com.selbetra.gugs.event.ForgeHammerEvents;
import com.selbetra.gugs.event.GoldenLeafCharmEvents;
import com.selbetra.gugs.event.InfinityBowHandler;
import com.selbetra.gugs.event.KittyBadgeInteractionHandler;
import com.selbetra.gugs.event.LaninosTimeAccelerationEvents;
import com.selbetra.gugs.event.PokeBookInteractionHandler;
import com.selbetra.gugs.event.SeedInteractionHandler;
import com.selbetra.gugs.event.StrangeKittyEvents;
import com.selbetra.gugs.feature.concretebox.ConcreteBoxInteractions;
import com.selbetra.gugs.item.ModCreativeModeTabs;
import com.selbetra.gugs.item.ModItems;
import com.selbetra.gugs.loot.ModLootModifiers;
import com.selbetra.gugs.menu.ModMenuTypes;
import com.selbetra.gugs.network.ModNetworking;
import com.selbetra.gugs.recipe.ModRecipes;
import com.mojang.logging.LogUtils;

import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

import org.slf4j.Logger;

@Mod(GMCsUsefulGadgets.MODID)
public class GMCsUsefulGadgets {
    public static final String MODID = "gugs";

    /**
     * Shared logger, also used by the client-only entry class for its setup messages.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * The registry register calls must stay in this constructor, because deferred registers have
     * to be on the mod bus before it fires its registry events.
     */
    public GMCsUsefulGadgets(IEventBus modEventBus, ModContainer modContainer) {
        ModDataComponents.register(modEventBus);
        ModMobEffects.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModMenuTypes.register(modEventBus);
        ModCreativeModeTabs.register(modEventBus);
        ModRecipes.register(modEventBus);
        ModEntityTypes.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModLootModifiers.register(modEventBus);

        // The private method reference works as a listener because addListener needs only a
        // functional reference, not a public or annotated method.
        modEventBus.addListener(this::addCreative);
        modEventBus.addListener(ModBlockEntities::registerCapabilities);
        modEventBus.addListener(ModNetworking::registerPayloads);
        // Server-type configs are loaded per world when a server starts, so Config.SPEC values
        // should not be read while this constructor runs.
        modContainer.registerConfig(ModConfig.Type.SERVER, Config.SPEC);

        CompatManager.register();

        // One instance backs both listeners, so anything it stores is seen by the entity-size and
        // player-tick callbacks alike.
        BeeTransformationEvents beeTransformationEvents = new BeeTransformationEvents();
        NeoForge.EVENT_BUS.addListener(beeTransformationEvents::onEntitySize);
        NeoForge.EVENT_BUS.addListener(beeTransformationEvents::onPlayerTick);

        // The same object receives login, logout, clone and server-stopped events, letting it pair
        // per-player setup with teardown.
        BeeFlightLifecycleEvents beeFlightLifecycleEvents = new BeeFlightLifecycleEvents();
        NeoForge.EVENT_BUS.addListener(beeFlightLifecycleEvents::onPlayerLoggedIn);
        NeoForge.EVENT_BUS.addListener(beeFlightLifecycleEvents::onPlayerLoggedOut);
        NeoForge.EVENT_BUS.addListener(beeFlightLifecycleEvents::onPlayerClone);
        NeoForge.EVENT_BUS.addListener(beeFlightLifecycleEvents::onServerStopped);
        // Static method references need no instance, unlike the handlers built with new around
        // them.
        NeoForge.EVENT_BUS.addListener(GoldenLeafCharmEvents::onLevelTick);
        LaninosTimeAccelerationEvents laninosTimeAccelerationEvents = new LaninosTimeAccelerationEvents();
        NeoForge.EVENT_BUS.addListener(laninosTimeAccelerationEvents::onServerTick);
        NeoForge.EVENT_BUS.addListener(laninosTimeAccelerationEvents::onPlayerLoggedIn);
        NeoForge.EVENT_BUS.addListener(laninosTimeAccelerationEvents::onPlayerChangedDimension);
        // register(instance) subscribes the object's non-static @SubscribeEvent methods rather
        // than one chosen method.
        NeoForge.EVENT_BUS.register(new CompoundVSurvivalEvents());
        CompoundVLifecycleEvents compoundVLifecycleEvents = new CompoundVLifecycleEvents();
        NeoForge.EVENT_BUS.addListener(compoundVLifecycleEvents::onPlayerLoggedIn);
        NeoForge.EVENT_BUS.addListener(compoundVLifecycleEvents::onPlayerLoggedOut);
        NeoForge.EVENT_BUS.addListener(compoundVLifecycleEvents::onPlayerClone);
        NeoForge.EVENT_BUS.addListener(compoundVLifecycleEvents::onServerStopped);
        NeoForge.EVENT_BUS.register(new FlightRingTooltipHandler());
        NeoForge.EVENT_BUS.register(new SeedInteractionHandler());
        NeoForge.EVENT_BUS.register(new InfinityBowHandler());
        NeoForge.EVENT_BUS.register(new ForgeHammerEvents());
        NeoForge.EVENT_BUS.register(new CrushingWheelHammerHandler());
        NeoForge.EVENT_BUS.register(new ConcreteBoxInteractions());
        PokeBookInteractionHandler pokeBookInteractionHandler = new PokeBookInteractionHandler();
        NeoForge.EVENT_BUS.addListener(pokeBookInteractionHandler::onEntityInteract);
        KittyBadgeInteractionHandler kittyBadgeInteractionHandler = new KittyBadgeInteractionHandler();
        NeoForge.EVENT_BUS.addListener(kittyBadgeInteractionHandler::onEntityInteract);
        NeoForge.EVENT_BUS.addListener(StrangeKittyEvents::onLivingDeath);
    }

    /**
     * Runs once for every creative tab being built and ignores all but one.
     */
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // ResourceKey instances are interned, so reference equality correctly matches the vanilla
        // tab key.
        if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
            // Items are appended after the tab's existing entries in the order accepted, so the
            // four shears and hammers appear together in this sequence.
            event.accept(ModItems.WOODEN_SHEARS);
            event.accept(ModItems.STONE_SHEARS);
            event.accept(ModItems.FORGE_HAMMER);
            event.accept(ModItems.DURABLE_FORGE_HAMMER);
        }
    }
}
