/*
 * Declares the mod's block entity types in a deferred register under the "gugs" namespace, exposes
 * each one through a holder, and then maps those types to NeoForge block capabilities. The
 * register method must attach the deferred register to the mod event bus first. The holders only
 * resolve once that registry event has run, and registerCapabilities relies on this when it calls
 * get() on them. Each capability lambda passes the queried side to a getter on the block entity,
 * so the per-side rules live in the block entity classes.
 */
package com.selbetra.gugs.blockentity;

import com.selbetra.gugs.block.ModBlocks;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {
    /**
     * Entries added here are only created when the register is attached to a mod bus, and holder
     * values are not available before that.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "gugs");
    /**
     * The supplier runs during registration, which comes after blocks are registered, so
     * ModBlocks.AUTO_CRUSHER.get() is resolved then and not at class load; only the listed block
     * is valid for this type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AutoCrusherBlockEntity>> AUTO_CRUSHER =
            BLOCK_ENTITY_TYPES.register(
                    "auto_crusher",
                    () -> BlockEntityType.Builder.of(AutoCrusherBlockEntity::new, ModBlocks.AUTO_CRUSHER.get())
                            .build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AutoGeneratorBlockEntity>> AUTO_GENERATOR =
            BLOCK_ENTITY_TYPES.register(
                    "auto_generator",
                    () -> BlockEntityType.Builder.of(AutoGeneratorBlockEntity::new, ModBlocks.AUTO_GENERATOR.get())
                            .build(null));
    /**
     * One type serves both the water tank and the lava tank, so both blocks place an
     * InfiniteFluidTankBlockEntity, and the type itself carries nothing that tells the two fluids
     * apart.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<InfiniteFluidTankBlockEntity>> INFINITE_FLUID_TANK =
            BLOCK_ENTITY_TYPES.register(
                    "infinite_fluid_tank",
                    () -> BlockEntityType.Builder.of(
                                    InfiniteFluidTankBlockEntity::new,
                                    ModBlocks.INFINITE_WATER_TANK.get(),
                                    ModBlocks.INFINITE_LAVA_TANK.get())
                            .build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BatteryBlockEntity>> BATTERY =
            BLOCK_ENTITY_TYPES.register(
                    "battery",
                    () -> BlockEntityType.Builder.of(BatteryBlockEntity::new, ModBlocks.BATTERY.get()).build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<CreativeBatteryBlockEntity>> CREATIVE_BATTERY =
            BLOCK_ENTITY_TYPES.register(
                    "creative_battery",
                    () -> BlockEntityType.Builder.of(CreativeBatteryBlockEntity::new, ModBlocks.CREATIVE_BATTERY.get())
                            .build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SwissArmyInterfaceBlockEntity>> SWISS_ARMY_INTERFACE =
            BLOCK_ENTITY_TYPES.register(
                    "swiss_army_interface",
                    () -> BlockEntityType.Builder.of(SwissArmyInterfaceBlockEntity::new, ModBlocks.SWISS_ARMY_INTERFACE.get())
                            .build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SwissArmyCrateBlockEntity>> SWISS_ARMY_CRATE =
            BLOCK_ENTITY_TYPES.register(
                    "swiss_army_crate",
                    () -> BlockEntityType.Builder.of(SwissArmyCrateBlockEntity::new, ModBlocks.SWISS_ARMY_CRATE.get())
                            .build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ConcreteBoxBlockEntity>> CONCRETE_BOX =
            BLOCK_ENTITY_TYPES.register(
                    "concrete_box",
                    () -> BlockEntityType.Builder.of(ConcreteBoxBlockEntity::new, ModBlocks.CONCRETE_BOX.get())
                            .build(null));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<KittyGeneratorBlockEntity>> KITTY_GENERATOR =
            BLOCK_ENTITY_TYPES.register(
                    "kitty_generator",
                    () -> BlockEntityType.Builder.of(KittyGeneratorBlockEntity::new, ModBlocks.KITTY_GENERATOR.get())
                            .build(null));

    /**
     * Holds only static members, and the private constructor blocks instantiation.
     */
    private ModBlockEntities() {
    }

    /**
     * Attaches the deferred register to the mod event bus; without this call none of the types
     * above are registered and every holder stays unresolved.
     */
    public static void register(IEventBus modEventBus) {
        BLOCK_ENTITY_TYPES.register(modEventBus);
    }

    /**
     * Binds each type to a capability. Each lambda receives the block entity and the queried side,
     * which may be null, and returns whatever the entity's getter returns; null means there is no
     * capability on that side. The get() calls require the types to be registered already.
     */
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                AUTO_CRUSHER.get(),
                (blockEntity, side) -> blockEntity.getItemHandlerForSide(side));
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                AUTO_GENERATOR.get(),
                (blockEntity, side) -> blockEntity.getItemHandlerForSide(side));
        event.registerBlockEntity(
                Capabilities.FluidHandler.BLOCK,
                INFINITE_FLUID_TANK.get(),
                (blockEntity, side) -> blockEntity.getFluidHandlerForSide(side));
        event.registerBlockEntity(
                Capabilities.EnergyStorage.BLOCK,
                BATTERY.get(),
                (blockEntity, side) -> blockEntity.getEnergyStorageForSide(side));
        event.registerBlockEntity(
                Capabilities.EnergyStorage.BLOCK,
                CREATIVE_BATTERY.get(),
                (blockEntity, side) -> blockEntity.getEnergyStorageForSide(side));
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                SWISS_ARMY_CRATE.get(),
                (blockEntity, side) -> blockEntity.getItemHandlerForSide(side));
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                SWISS_ARMY_INTERFACE.get(),
                (blockEntity, side) -> blockEntity.getItemHandlerForSide(side));
        // The kitty generator is registered twice, once for energy and once for items, so both
        // capabilities can be queried on the same block.
        event.registerBlockEntity(
                Capabilities.EnergyStorage.BLOCK,
                KITTY_GENERATOR.get(),
                (blockEntity, side) -> blockEntity.getEnergyStorageForSide(side));
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                KITTY_GENERATOR.get(),
                (blockEntity, side) -> blockEntity.getItemHandlerForSide(side));
        event.registerBlockEntity(
                Capabilities.ItemHandler.BLOCK,
                CONCRETE_BOX.get(),
                (blockEntity, side) -> blockEntity.getItemHandlerForSide(side));
    }
}
