// Stand-in of Minecraft's Items: only what the mod and the host use; not the real code.
package net.minecraft.world.item;

import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluids;

// The vanilla items the mod and its jobs name; every other vanilla block of the stand-in gets its BlockItem in bootstrap().
public class Items {
    /**
     * A BlockItem in this stub; vanilla registers air as an AirItem.
     */
    public static final Item AIR = block(Blocks.AIR);
    public static final Item STONE = block(Blocks.STONE), DIRT = block(Blocks.DIRT), GRASS_BLOCK = block(Blocks.GRASS_BLOCK),
        GRAVEL = block(Blocks.GRAVEL), SAND = block(Blocks.SAND), OBSIDIAN = block(Blocks.OBSIDIAN), IRON_BLOCK = block(Blocks.IRON_BLOCK),
        GLASS = block(Blocks.GLASS), OAK_PLANKS = block(Blocks.OAK_PLANKS), BAMBOO_PLANKS = block(Blocks.BAMBOO_PLANKS),
        BEEHIVE = block(Blocks.BEEHIVE), BEE_NEST = block(Blocks.BEE_NEST), CHORUS_FLOWER = block(Blocks.CHORUS_FLOWER),
        DAMAGED_ANVIL = block(Blocks.DAMAGED_ANVIL), SHORT_GRASS = block(Blocks.SHORT_GRASS), TALL_GRASS = block(Blocks.TALL_GRASS),
        MYCELIUM = block(Blocks.MYCELIUM), LIGHTNING_ROD = block(Blocks.LIGHTNING_ROD), WHITE_WOOL = block(Blocks.WHITE_WOOL);
    /**
     * A plain Item in this stub, so it places no block; vanilla makes each concrete colour a
     * BlockItem.
     */
    public static final Item WHITE_CONCRETE = item("white_concrete"), ORANGE_CONCRETE = item("orange_concrete"), MAGENTA_CONCRETE = item("magenta_concrete"),
        LIGHT_BLUE_CONCRETE = item("light_blue_concrete"), YELLOW_CONCRETE = item("yellow_concrete"), LIME_CONCRETE = item("lime_concrete"),
        PINK_CONCRETE = item("pink_concrete"), GRAY_CONCRETE = item("gray_concrete"), LIGHT_GRAY_CONCRETE = item("light_gray_concrete"),
        CYAN_CONCRETE = item("cyan_concrete"), PURPLE_CONCRETE = item("purple_concrete"), BLUE_CONCRETE = item("blue_concrete"),
        BROWN_CONCRETE = item("brown_concrete"), GREEN_CONCRETE = item("green_concrete"), RED_CONCRETE = item("red_concrete"), BLACK_CONCRETE = item("black_concrete");
    public static final Item WHITE_DYE = item("white_dye"), ORANGE_DYE = item("orange_dye"), MAGENTA_DYE = item("magenta_dye"),
        LIGHT_BLUE_DYE = item("light_blue_dye"), YELLOW_DYE = item("yellow_dye"), LIME_DYE = item("lime_dye"), PINK_DYE = item("pink_dye"),
        GRAY_DYE = item("gray_dye"), LIGHT_GRAY_DYE = item("light_gray_dye"), CYAN_DYE = item("cyan_dye"), PURPLE_DYE = item("purple_dye"),
        BLUE_DYE = item("blue_dye"), BROWN_DYE = item("brown_dye"), GREEN_DYE = item("green_dye"), RED_DYE = item("red_dye"), BLACK_DYE = item("black_dye");
    public static final Item EMERALD = item("emerald"), GOLD_INGOT = item("gold_ingot"), IRON_INGOT = item("iron_ingot"), DIAMOND = item("diamond"),
        ECHO_SHARD = item("echo_shard"), STICK = item("stick"), STRING = item("string"), WHEAT_SEEDS = item("wheat_seeds"), WHEAT = item("wheat");
    public static final Item GOLDEN_CARROT = register("golden_carrot", new Item(new Item.Properties().food(new FoodProperties.Builder().nutrition(6).saturationModifier(1.2F).build())));
    public static final Item BREAD = register("bread", new Item(new Item.Properties().food(new FoodProperties.Builder().nutrition(5).saturationModifier(0.6F).build())));
    public static final Item ELYTRA = register("elytra", new Item(new Item.Properties().durability(432).rarity(Rarity.UNCOMMON)));
    public static final Item ARROW = register("arrow", new ArrowItem(new Item.Properties()));
    public static final Item BOW = register("bow", new BowItem(new Item.Properties().durability(384)));
    public static final Item SHEARS = register("shears", new ShearsItem(new Item.Properties().durability(238)));
    /**
     * A plain Item with durability only; vanilla swords are SwordItems with a tier and attack
     * stats.
     */
    public static final Item IRON_SWORD = register("iron_sword", new Item(new Item.Properties().durability(250)));
    public static final Item DIAMOND_SWORD = register("diamond_sword", new Item(new Item.Properties().durability(1561)));
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new PickaxeItem(new net.neoforged.neoforge.common.SimpleTier(net.minecraft.tags.BlockTags.INCORRECT_FOR_IRON_TOOL, 250, 6F, 2F, 14, () -> null), new Item.Properties()));
    public static final Item BUCKET = register("bucket", new BucketItem(Fluids.EMPTY, new Item.Properties().stacksTo(16)));
    public static final Item WATER_BUCKET = register("water_bucket", new BucketItem(Fluids.WATER, new Item.Properties().craftRemainder(BUCKET).stacksTo(1)));
    public static final Item LAVA_BUCKET = register("lava_bucket", new BucketItem(Fluids.LAVA, new Item.Properties().craftRemainder(BUCKET).stacksTo(1)));

    static {
        Set<String> noItem = Set.of("water", "lava", "fire");
        for (Block b : BuiltInRegistries.BLOCK) {
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(b);
            // Gives each block still without an item a BlockItem under its own id, except water,
            // lava and fire; vanilla registers block items one by one, so many of its blocks have
            // no item.
            if (!Item.BY_BLOCK.containsKey(b) && !BuiltInRegistries.ITEM.containsKey(id) && !noItem.contains(id.getPath())) Registry.register(BuiltInRegistries.ITEM, id, new BlockItem(b, new Item.Properties()));
        }
    }

    public static void bootstrap() {}
    private static Item block(Block b) { return register(BuiltInRegistries.BLOCK.getKey(b).getPath(), new BlockItem(b, new Item.Properties())); }
    private static Item item(String name) { return register(name, new Item(new Item.Properties())); }
    private static Item register(String name, Item item) { return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item); }
}
