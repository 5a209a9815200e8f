/*
 * Declares the mod's blocks in a deferred register. Each entry pairs a registry name with a
 * constructor and properties that are mostly copied from a vanilla block and then adjusted. The
 * DeferredBlock holders resolve only after register has attached BLOCKS to an event bus and
 * registration has run there, so calls such as INFINITE_WATER_TANK.get() in block code depend on
 * that having happened first.
 */
package com.selbetra.gugs.block;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    /**
     * Every name below is registered under the "gugs" namespace, so the auto_crusher entry becomes
     * gugs:auto_crusher.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("gugs");

    /**
     * ofFullCopy takes all of stone's settings, then strength sets 3.5 hardness and 6.0 blast
     * resistance, and noOcclusion stops this block from hiding its neighbours' faces.
     */
    public static final DeferredBlock<AutoCrusherBlock> AUTO_CRUSHER = BLOCKS.registerBlock(
        "auto_crusher",
        AutoCrusherBlock::new,
        BlockBehaviour.Properties.ofFullCopy(Blocks.STONE)
            .strength(3.5F, 6.0F)
            .requiresCorrectToolForDrops()
            .noOcclusion()
    );

    /**
     * Copying glass also copies its glass sound, which the two tanks below replace with
     * SoundType.STONE.
     */
    public static final DeferredBlock<AutoGeneratorBlock> AUTO_GENERATOR = BLOCKS.registerBlock(
        "auto_generator",
        AutoGeneratorBlock::new,
        BlockBehaviour.Properties.ofFullCopy(Blocks.GLASS)
            .strength(3.5F, 6.0F)
            .requiresCorrectToolForDrops()
            .noOcclusion()
    );

    public static final DeferredBlock<InfiniteFluidTankBlock> INFINITE_WATER_TANK = BLOCKS.registerBlock(
        "infinite_water_tank",
        InfiniteFluidTankBlock::new,
        BlockBehaviour.Properties.ofFullCopy(Blocks.GLASS)
            .strength(3.5F, 6.0F)
            .sound(SoundType.STONE)
            .requiresCorrectToolForDrops()
            .noOcclusion()
    );

    /**
     * Only the lava tank emits light, at level 15 for every state, the maximum.
     */
    public static final DeferredBlock<InfiniteFluidTankBlock> INFINITE_LAVA_TANK = BLOCKS.registerBlock(
        "infinite_lava_tank",
        InfiniteFluidTankBlock::new,
        BlockBehaviour.Properties.ofFullCopy(Blocks.GLASS)
            .strength(3.5F, 6.0F)
            .sound(SoundType.STONE)
            .requiresCorrectToolForDrops()
            .noOcclusion()
            .lightLevel(state -> 15)
    );

    /**
     * The wheelchair is softer than the machine blocks, with 2.0 hardness and 3.0 resistance.
     */
    public static final DeferredBlock<WheelchairBlock> WHEELCHAIR = BLOCKS.registerBlock(
        "wheelchair",
        WheelchairBlock::new,
        BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)
            .strength(2.0F, 3.0F)
            .sound(SoundType.METAL)
            .requiresCorrectToolForDrops()
            .noOcclusion()
    );

    public static final DeferredBlock<BatteryBlock> BATTERY = BLOCKS.registerBlock(
        "battery",
        BatteryBlock::new,
        BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)
            .strength(3.5F, 6.0F)
            .sound(SoundType.METAL)
            .requiresCorrectToolForDrops()
            .noOcclusion()
    );

    /**
     * Uses the same properties as the battery; only the block class differs.
     */
    public static final DeferredBlock<CreativeBatteryBlock> CREATIVE_BATTERY = BLOCKS.registerBlock(
        "creative_battery",
        CreativeBatteryBlock::new,
        BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)
            .strength(3.5F, 6.0F)
            .sound(SoundType.METAL)
            .requiresCorrectToolForDrops()
            .noOcclusion()
    );

    /**
     * Unlike the other iron-based entries this one omits noOcclusion, so it hides neighbouring
     * faces like a full block.
     */
    public static final DeferredBlock<SwissArmyInterfaceBlock> SWISS_ARMY_INTERFACE = BLOCKS.registerBlock(
        "swiss_army_interface",
        SwissArmyInterfaceBlock::new,
        BlockBehaviour.Properties.ofFullCopy(Blocks.IRON_BLOCK)
            .strength(3.5F, 6.0F)
            .sound(SoundType.METAL)
            .requiresCorrectToolForDrops()
    );

    /**
     * Copies oak planks unchanged, including their strength and sound.
     */
    public static final DeferredBlock<SwissArmyCrateBlock> SWISS_ARMY_CRATE = BLOCKS.registerBlock(
        "swiss_army_crate",
        SwissArmyCrateBlock::new,
        BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS)
    );

    /**
     * Starts from Properties.of() rather than a copy, so only the listed strength, sound and tool
     * rule apply on top of the defaults.
     */
    public static final DeferredBlock<KittyGeneratorBlock> KITTY_GENERATOR = BLOCKS.registerBlock(
        "kitty_generator",
        KittyGeneratorBlock::new,
        BlockBehaviour.Properties.of()
            .strength(3.5F, 6.0F)
            .sound(SoundType.METAL)
            .requiresCorrectToolForDrops()
    );

    /**
     * Strength 0.1 makes the doll break almost at once, while the copied wool settings supply its
     * sound.
     */
    public static final DeferredBlock<DollBlock> PINK_KITTY_DOLL = BLOCKS.registerBlock(
        "pink_kitty_doll",
        DollBlock::new,
        BlockBehaviour.Properties.ofFullCopy(Blocks.WHITE_WOOL)
            .strength(0.1F)
            .noOcclusion()
    );

    /**
     * Takes bamboo plank properties without changes.
     */
    public static final DeferredBlock<ConcreteBoxBlock> CONCRETE_BOX = BLOCKS.registerBlock(
        "concrete_box",
        ConcreteBoxBlock::new,
        BlockBehaviour.Properties.ofFullCopy(Blocks.BAMBOO_PLANKS)
    );

    private ModBlocks() {
    }

    /**
     * Attaches BLOCKS to the given bus; the holders above resolve only after block registration
     * runs on that bus.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
