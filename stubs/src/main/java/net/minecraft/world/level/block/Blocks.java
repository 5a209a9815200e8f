// Stand-in of Minecraft's Blocks: only what the mod and the host use; not the real code.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootTable;

// The vanilla blocks the mod and the stand-in name. Drops: most drop themselves (a code-made table), some another item, some nothing.
public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air().noCollission().noLootTable()), null);
    public static final Block STONE = register("stone", new Block(Properties.of().strength(1.5f, 6f).requiresCorrectToolForDrops()), "cobblestone");
    public static final Block COBBLESTONE = register("cobblestone", new Block(Properties.of().strength(2f, 6f).requiresCorrectToolForDrops()));
    public static final Block POLISHED_ANDESITE = register("polished_andesite", new Block(Properties.of().strength(1.5f, 6f).requiresCorrectToolForDrops()));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of().strength(0.6f).sound(SoundType.GRASS)), "dirt");
    public static final Block DIRT = register("dirt", new Block(Properties.of().strength(0.5f).sound(SoundType.GRAVEL)));
    public static final Block MYCELIUM = register("mycelium", new Block(Properties.of().strength(0.6f).randomTicks().sound(SoundType.GRASS)), "dirt");
    public static final Block FARMLAND = register("farmland", new Block(Properties.of().strength(0.6f).sound(SoundType.GRAVEL)), "dirt");
    public static final Block GRAVEL = register("gravel", new Block(Properties.of().strength(0.6f).sound(SoundType.GRAVEL)));
    public static final Block SAND = register("sand", new Block(Properties.of().strength(0.5f).sound(SoundType.SAND)));
    public static final Block GLASS = register("glass", new Block(Properties.of().strength(0.3f).sound(SoundType.GLASS).noOcclusion()), null);
    public static final Block OBSIDIAN = register("obsidian", new Block(Properties.of().strength(50f, 1200f).requiresCorrectToolForDrops()));
    public static final Block IRON_BLOCK = register("iron_block", new Block(Properties.of().strength(5f, 6f).requiresCorrectToolForDrops().sound(SoundType.METAL)));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(Properties.of().strength(2f, 3f).sound(SoundType.WOOD)));
    public static final Block BAMBOO_PLANKS = register("bamboo_planks", new Block(Properties.of().strength(2f, 3f).sound(SoundType.BAMBOO_WOOD)));
    public static final Block OAK_LOG = register("oak_log", new Block(Properties.of().strength(2f).sound(SoundType.WOOD)));
    /**
     * Leaves drop nothing here; in the game they can drop saplings, sticks and apples.
     */
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(Properties.of().strength(0.2f).randomTicks().noOcclusion().sound(SoundType.GRASS)), null);
    public static final Block WHITE_WOOL = register("white_wool", new Block(Properties.of().strength(0.8f).sound(SoundType.WOOL)));
    public static final Block ANVIL = register("anvil", new Block(Properties.of().strength(5f, 1200f).requiresCorrectToolForDrops().sound(SoundType.ANVIL)));
    public static final Block CHIPPED_ANVIL = register("chipped_anvil", new Block(Properties.ofFullCopy(ANVIL)));
    public static final Block DAMAGED_ANVIL = register("damaged_anvil", new Block(Properties.ofFullCopy(ANVIL)));
    /**
     * Short grass drops nothing here, while in the game it can drop wheat seeds.
     */
    public static final Block SHORT_GRASS = register("short_grass", new TallGrassBlock(Properties.of()), null);
    public static final Block TALL_GRASS = register("tall_grass", new DoublePlantBlock(Properties.of().replaceable()), null);
    public static final Block DANDELION = register("dandelion", new BushBlock(Properties.of()));
    public static final Block POPPY = register("poppy", new BushBlock(Properties.of()));
    public static final Block BLUE_ORCHID = register("blue_orchid", new BushBlock(Properties.of()));
    public static final Block ALLIUM = register("allium", new BushBlock(Properties.of()));
    public static final Block OXEYE_DAISY = register("oxeye_daisy", new BushBlock(Properties.of()));
    public static final Block CORNFLOWER = register("cornflower", new BushBlock(Properties.of()));
    public static final Block SUNFLOWER = register("sunflower", new DoublePlantBlock(Properties.of()));
    /**
     * Wheat always drops just seeds here; the game drops wheat plus extra seeds once the crop is
     * fully grown.
     */
    public static final Block WHEAT = register("wheat", new CropBlock(Properties.of()), "wheat_seeds");
    public static final Block OAK_SAPLING = register("oak_sapling", new SaplingBlock(Properties.of()));
    public static final Block CHORUS_FLOWER = register("chorus_flower", new Block(Properties.of().strength(0.4f).randomTicks().noOcclusion()), null);
    public static final Block BUDDING_AMETHYST = register("budding_amethyst", new BuddingAmethystBlock(Properties.of().strength(1.5f).requiresCorrectToolForDrops()), null);
    public static final Block BEE_NEST = register("bee_nest", new Block(Properties.of().strength(0.3f).sound(SoundType.WOOD)), null);
    public static final Block BEEHIVE = register("beehive", new Block(Properties.of().strength(0.6f).sound(SoundType.WOOD)));
    public static final Block LIGHTNING_ROD = register("lightning_rod", new Block(Properties.of().strength(3f, 6f).requiresCorrectToolForDrops().noOcclusion().sound(SoundType.METAL)) {
        protected net.minecraft.world.phys.shapes.VoxelShape getShape(net.minecraft.world.level.block.state.BlockState s, net.minecraft.world.level.BlockGetter l, net.minecraft.core.BlockPos p, net.minecraft.world.phys.shapes.CollisionContext c) { return box(6, 0, 6, 10, 16, 10); }
    });
    public static final Block WATER = register("water", new LiquidBlock(Fluids.WATER, Properties.of().strength(100f)), null);
    public static final Block LAVA = register("lava", new LiquidBlock(Fluids.LAVA, Properties.of().strength(100f).lightLevel(s -> 15)), null);
    public static final Block WHITE_CONCRETE = concrete("white"), ORANGE_CONCRETE = concrete("orange"), MAGENTA_CONCRETE = concrete("magenta"),
        LIGHT_BLUE_CONCRETE = concrete("light_blue"), YELLOW_CONCRETE = concrete("yellow"), LIME_CONCRETE = concrete("lime"), PINK_CONCRETE = concrete("pink"),
        GRAY_CONCRETE = concrete("gray"), LIGHT_GRAY_CONCRETE = concrete("light_gray"), CYAN_CONCRETE = concrete("cyan"), PURPLE_CONCRETE = concrete("purple"),
        BLUE_CONCRETE = concrete("blue"), BROWN_CONCRETE = concrete("brown"), GREEN_CONCRETE = concrete("green"), RED_CONCRETE = concrete("red"), BLACK_CONCRETE = concrete("black");

    // Vanilla items (and their block items) register once every vanilla block has.
    static { net.minecraft.world.item.Items.bootstrap(); }

    public static void bootstrap() {}
    private static Block concrete(String color) { return register(color + "_concrete", new Block(Properties.of().strength(1.8f).requiresCorrectToolForDrops())); }
    private static Block register(String id, Block block) { return register(id, block, id); }
    /**
     * Only plain "drop one item" tables are made in code; the game reads its block loot tables,
     * with their conditions and chances, from data files.
     */
    private static Block register(String id, Block block, String drop) {
        if (drop != null) LootTable.SIMPLE_DROPS.put(ResourceLocation.withDefaultNamespace("blocks/" + id), ResourceLocation.withDefaultNamespace(drop));
        return Registry.register(BuiltInRegistries.BLOCK, id, block);
    }
}
