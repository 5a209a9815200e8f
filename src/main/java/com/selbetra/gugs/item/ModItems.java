/*
 * Declares every item of the gugs namespace through one DeferredRegister, pairing each registry id
 * with a supplier that builds the item and its properties. The suppliers run only after register
 * attaches ITEMS to the mod event bus and the item registry event fires. That is why the .get()
 * calls on blocks and data component types sit inside the suppliers rather than running at class
 * load. Items that depend on per-stack data get a default component value here, so a fresh stack
 * already holds its initial state. Block items wrap blocks from ModBlocks, and the forge hammers
 * take their stats from ModTiers.
 */
package com.selbetra.gugs.item;

import com.selbetra.gugs.block.ModBlocks;
import com.selbetra.gugs.component.ModDataComponents;
import com.selbetra.gugs.component.MoneybagContents;
import com.selbetra.gugs.component.PackageContents;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.ShearsItem;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {

    /**
     * One register for all items; each id below becomes gugs:<id>.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("gugs");

    /**
     * One per stack. Fire resistance keeps the dropped item from burning in fire or lava, and RARE
     * rarity colors its name.
     */
    public static final DeferredItem<MovableWheelchairItem> MOVABLE_WHEELCHAIR =
            ITEMS.register("movable_wheelchair",
                () -> new MovableWheelchairItem(new Item.Properties()
                        .stacksTo(1)
                        .rarity(Rarity.RARE)
                        .fireResistant()));

    /**
     * Breaks after 48 uses; setting durability also limits the stack size to one.
     */
    public static final DeferredItem<Item> WOODEN_SHEARS =
            ITEMS.register("wooden_shears",
                () -> new ShearsItem(new Item.Properties().durability(48)));

    /**
     * Lasts 128 uses, against 48 for the wooden shears.
     */
    public static final DeferredItem<Item> STONE_SHEARS =
            ITEMS.register("stone_shears",
                () -> new ShearsItem(new Item.Properties().durability(128)));

    public static final DeferredItem<Item> FLIGHT_RING =
            ITEMS.register("flight_ring",
                () -> new Item(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));

    /**
     * Has the same 48-use durability as the wooden shears.
     */
    public static final DeferredItem<Item> WOODEN_WEAVING_NEEDLE =
            ITEMS.register("wooden_weaving_needle",
                () -> new WoodenWeavingNeedleItem(new Item.Properties().durability(48)));

    /**
     * Its stats come from ModTiers.FORGE_HAMMER. The durable variant differs only in its tier's
     * uses and in being fire resistant.
     */
    public static final DeferredItem<Item> FORGE_HAMMER =
            ITEMS.register("forge_hammer",
                () -> new ForgeHammerItem(ModTiers.FORGE_HAMMER, new Item.Properties()));

    public static final DeferredItem<Item> DURABLE_FORGE_HAMMER =
            ITEMS.register("durable_forge_hammer",
                () -> new ForgeHammerItem(ModTiers.DURABLE_FORGE_HAMMER, new Item.Properties().fireResistant()));

    /**
     * Each new stack starts in CLEAR weather mode, stored in a data component as the mode's id
     * rather than as the enum value.
     */
    public static final DeferredItem<Item> ELNINAS_WAND =
            ITEMS.register("elninas_wand",
                () -> new ElninasWandItem(new Item.Properties()
                        .stacksTo(1)
                        .rarity(Rarity.RARE)
                        .component(ModDataComponents.ELNINAS_WAND_WEATHER_MODE.get(),
                                ElninasWandItem.WeatherMode.CLEAR.getId())));

    /**
     * Starts in NIGHTFALL time mode, stored by id in the same way as the weather wand's mode.
     */
    public static final DeferredItem<Item> LANINOS_WAND =
            ITEMS.register("laninos_wand",
                () -> new LaninosWandItem(new Item.Properties()
                        .stacksTo(1)
                        .rarity(Rarity.RARE)
                        .component(ModDataComponents.LANINOS_WAND_TIME_MODE.get(),
                                LaninosWandItem.TimeMode.NIGHTFALL.getId())));

    public static final DeferredItem<Item> LIGHTNING_WAND =
            ITEMS.register("lightning_wand",
                () -> new LightningWandItem(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));

    /**
     * New packages start with PackageContents.EMPTY, so reading the component on an untouched
     * stack gives that default.
     */
    public static final DeferredItem<PackageItem> PACKAGE =
            ITEMS.register("package",
                () -> new PackageItem(new Item.Properties()
                        .stacksTo(1)
                        .component(ModDataComponents.PACKAGE_CONTENTS.get(), PackageContents.EMPTY)));

    /**
     * Starts with MoneybagContents.EMPTY; MoneybagService reads and updates this component.
     * stacksTo(1) keeps each bag in its own slot.
     */
    public static final DeferredItem<EasyMoneybagItem> EASY_MONEYBAG =
            ITEMS.register("easy_moneybag",
                () -> new EasyMoneybagItem(new Item.Properties()
                        .stacksTo(1)
                        .rarity(Rarity.UNCOMMON)
                        .component(ModDataComponents.MONEYBAG_CONTENTS.get(), MoneybagContents.EMPTY)));

    /**
     * Built once at class initialization and shared by every coffee stack. Saturation is nutrition
     * × modifier × 2, so 6 × 1.2 × 2 = 14.4. alwaysEdible lets it be eaten even when the hunger
     * bar is full.
     */
    private static final FoodProperties REFRESHING_COFFEE_FOOD = new FoodProperties.Builder()
            .nutrition(6)
            .saturationModifier(1.2F)
            .alwaysEdible()
            .build();

    /**
     * Stacks to 8, where a plain item stacks to 64.
     */
    public static final DeferredItem<Item> REFRESHING_COFFEE =
            ITEMS.register("refreshing_coffee",
                () -> new RefreshingCoffeeItem(new Item.Properties()
                        .stacksTo(8)
                        .rarity(Rarity.RARE)
                        .food(REFRESHING_COFFEE_FOOD)));

    /**
     * Gives 2 nutrition and 2 × 0.2 × 2 = 0.8 saturation, and can also be eaten when full.
     */
    private static final FoodProperties LIGHTNING_SUNDAE_FOOD = new FoodProperties.Builder()
            .nutrition(2)
            .saturationModifier(0.2F)
            .alwaysEdible()
            .build();

    public static final DeferredItem<LightningSundaeItem> LIGHTNING_SUNDAE =
            ITEMS.register("lightning_sundae",
                () -> new LightningSundaeItem(new Item.Properties()
                        .stacksTo(16)
                        .rarity(Rarity.UNCOMMON)
                        .food(LIGHTNING_SUNDAE_FOOD)));

    /**
     * Starts with a stored time of 0 in SPEED_HONEY_TIME; since it stacks to one, each bottle
     * keeps its own value.
     */
    public static final DeferredItem<SpeedHoneyBottleItem> SPEED_HONEY_BOTTLE =
            ITEMS.register("speed_honey_bottle",
                () -> new SpeedHoneyBottleItem(new Item.Properties()
                        .stacksTo(1)
                        .rarity(Rarity.UNCOMMON)
                        .component(ModDataComponents.SPEED_HONEY_TIME.get(), 0L)));

    public static final DeferredItem<Item> SPEED_HONEY_REFILL =
            ITEMS.register("speed_honey_refill",
                () -> new Item(new Item.Properties().stacksTo(8).rarity(Rarity.UNCOMMON)));

    /**
     * Stacks to 16, with no default component.
     */
    public static final DeferredItem<UniversalTabletItem> UNIVERSAL_TABLET =
            ITEMS.register("universal_tablet",
                () -> new UniversalTabletItem(new Item.Properties().stacksTo(16)));

    /**
     * Block items take blocks already registered in ModBlocks. The .get() runs inside the
     * supplier, which works because blocks are registered before items.
     */
    public static final DeferredItem<BlockItem> AUTO_CRUSHER =
            ITEMS.register("auto_crusher",
                () -> new BlockItem(ModBlocks.AUTO_CRUSHER.get(), new Item.Properties()));

    public static final DeferredItem<BlockItem> AUTO_GENERATOR =
            ITEMS.register("auto_generator",
                () -> new BlockItem(ModBlocks.AUTO_GENERATOR.get(), new Item.Properties()));

    public static final DeferredItem<BlockItem> INFINITE_WATER_TANK =
            ITEMS.register("infinite_water_tank",
                () -> new BlockItem(ModBlocks.INFINITE_WATER_TANK.get(), new Item.Properties()));

    /**
     * The lava tank is the only one of the two tanks that is fire resistant.
     */
    public static final DeferredItem<BlockItem> INFINITE_LAVA_TANK =
            ITEMS.register("infinite_lava_tank",
                () -> new BlockItem(ModBlocks.INFINITE_LAVA_TANK.get(), new Item.Properties().fireResistant()));

    public static final DeferredItem<BlockItem> WHEELCHAIR =
            ITEMS.register("wheelchair",
                () -> new BlockItem(ModBlocks.WHEELCHAIR.get(), new Item.Properties()));

    /**
     * Uses its own block item class, one per stack.
     */
    public static final DeferredItem<BatteryBlockItem> BATTERY =
            ITEMS.register("battery",
                () -> new BatteryBlockItem(
                        ModBlocks.BATTERY.get(),
                        new Item.Properties().stacksTo(1)));

    /**
     * A plain BlockItem with EPIC rarity, unlike the battery above, which uses its own
     * BatteryBlockItem class.
     */
    public static final DeferredItem<BlockItem> CREATIVE_BATTERY =
            ITEMS.register("creative_battery",
                () -> new BlockItem(
                        ModBlocks.CREATIVE_BATTERY.get(),
                        new Item.Properties().stacksTo(1).rarity(Rarity.EPIC)));

    /**
     * The bee, chicken, pig, cow and golden leaf charms share the same plain properties: one per
     * stack, UNCOMMON rarity.
     */
    public static final DeferredItem<Item> BEE_CHARM =
            ITEMS.register("bee_charm",
                () -> new Item(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));

    public static final DeferredItem<Item> CHICKEN_CHARM =
            ITEMS.register("chicken_charm",
                () -> new Item(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));

    public static final DeferredItem<Item> PIG_CHARM =
            ITEMS.register("pig_charm",
                () -> new Item(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));

    public static final DeferredItem<Item> COW_CHARM =
            ITEMS.register("cow_charm",
                () -> new Item(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));

    public static final DeferredItem<Item> GOLDEN_LEAF_CHARM =
            ITEMS.register("golden_leaf_charm",
                () -> new Item(new Item.Properties().stacksTo(1).rarity(Rarity.UNCOMMON)));

    /**
     * A plain item with EPIC rarity, one per stack.
     */
    public static final DeferredItem<Item> TYPE2_COMPOUND_V =
            ITEMS.register("type2_compound_v",
                () -> new Item(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC)));

    public static final DeferredItem<Item> ETERNAL_CROWN =
            ITEMS.register("eternal_crown",
                () -> new Item(new Item.Properties().stacksTo(1).rarity(Rarity.RARE)));

    public static final DeferredItem<StrangeKittyItem> STRANGE_KITTY =
            ITEMS.register("strange_kitty",
                () -> new StrangeKittyItem(new Item.Properties()
                        .stacksTo(8)
                        .rarity(Rarity.RARE)));

    /**
     * The ingot and nugget share the same properties. Declaration order in this class does not
     * affect the tab order, which ModCreativeModeTabs sets.
     */
    public static final DeferredItem<Item> SWISS_ARMY_INGOT =
            ITEMS.register("swiss_army_ingot",
                () -> new SwissArmyMaterialItem(new Item.Properties()
                        .stacksTo(64)
                        .rarity(Rarity.EPIC)
                        .fireResistant()));

    /**
     * Not fire resistant, unlike the crate below.
     */
    public static final DeferredItem<SwissArmyInterfaceBlockItem> SWISS_ARMY_INTERFACE =
            ITEMS.register("swiss_army_interface",
                () -> new SwissArmyInterfaceBlockItem(
                        ModBlocks.SWISS_ARMY_INTERFACE.get(),
                        new Item.Properties()
                                .rarity(Rarity.EPIC)));

    public static final DeferredItem<SwissArmyCrateBlockItem> SWISS_ARMY_CRATE =
            ITEMS.register("swiss_army_crate",
                () -> new SwissArmyCrateBlockItem(
                        ModBlocks.SWISS_ARMY_CRATE.get(),
                        new Item.Properties()
                                .rarity(Rarity.EPIC)
                                .fireResistant()));

    public static final DeferredItem<PokeBookItem> POKE_BOOK =
            ITEMS.register("poke_book",
                () -> new PokeBookItem(new Item.Properties().stacksTo(16)));

    public static final DeferredItem<Item> SWISS_ARMY_NUGGET =
            ITEMS.register("swiss_army_nugget",
                () -> new SwissArmyMaterialItem(new Item.Properties()
                        .stacksTo(64)
                        .rarity(Rarity.EPIC)
                        .fireResistant()));

    public static final DeferredItem<BlockItem> KITTY_GENERATOR =
            ITEMS.register("kitty_generator",
                () -> new BlockItem(ModBlocks.KITTY_GENERATOR.get(), new Item.Properties().stacksTo(1)));

    public static final DeferredItem<BlockItem> PINK_KITTY_DOLL =
            ITEMS.register("pink_kitty_doll",
                () -> new BlockItem(ModBlocks.PINK_KITTY_DOLL.get(), new Item.Properties().stacksTo(1)));

    public static final DeferredItem<KittyBadgeItem> KITTY_BADGE =
            ITEMS.register("kitty_badge",
                () -> new KittyBadgeItem(new Item.Properties().stacksTo(1)));

    /**
     * New boxes default to white, stored as the dye color's id.
     */
    public static final DeferredItem<ConcreteBoxBlockItem> CONCRETE_BOX =
            ITEMS.register("concrete_box",
                () -> new ConcreteBoxBlockItem(
                        ModBlocks.CONCRETE_BOX.get(),
                        new Item.Properties()
                                .component(ModDataComponents.CONCRETE_BOX_COLOR.get(),
                                        DyeColor.WHITE.getId())));

    public static final DeferredItem<GUGSGuideItem> GUIDE =
            ITEMS.register("guide",
                () -> new GUGSGuideItem(new Item.Properties().stacksTo(1)));

    /**
     * Must be called with the mod event bus before registration events fire; otherwise every
     * DeferredItem here stays unbound and get() fails.
     */
    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
