/*
 * Defines this mod's NeoForge config spec in one static initializer, which pushes a named section
 * for each feature, defines its values with translation keys, defaults and ranges, then pops back
 * to the root. The movable-wheelchair settings are built by MovableWheelchairConfig on the same
 * builder before build(), so they end up in the same SPEC. SPEC is assigned last because build()
 * only captures values defined before it. Callers read settings by calling get() on the static
 * fields, except the speed honey multiplier, which is read through
 * getSpeedHoneyBottleMaxMultiplier so that values outside its allowed set are replaced.
 */
package com.selbetra.gugs;

import com.selbetra.gugs.feature.movablewheelchair.MovableWheelchairConfig;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class Config {
    public static final MovableWheelchairConfig MOVABLE_WHEELCHAIR;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> MONEYBAG_CURRENCIES;
    public static final ModConfigSpec.IntValue MONEYBAG_CAPACITY;
    /**
     * Serves both as the spec default for maxMultiplier and as the value that
     * getSpeedHoneyBottleMaxMultiplier returns for any configured value outside the allowed set.
     */
    public static final int DEFAULT_SPEED_HONEY_MAX_MULTIPLIER = 128;
    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.BooleanValue ALLOW_INFINITY_WITH_MENDING;
    public static final ModConfigSpec.BooleanValue ALLOW_INFINITY_WITHOUT_ARROWS;
    public static final ModConfigSpec.BooleanValue ENABLE_SEED_INTERACTION;
    public static final ModConfigSpec.BooleanValue ENABLE_CRUSHING_WHEEL_HAMMER_RECIPE;
    public static final ModConfigSpec.IntValue REFRESHING_COFFEE_PHANTOM_DAMAGE;
    public static final ModConfigSpec.IntValue SPEED_HONEY_BOTTLE_MAX_MULTIPLIER;
    public static final ModConfigSpec.ConfigValue<List<? extends String>> WHEELCHAIR_BATTERY_ELIGIBLE_ENTITIES;
    public static final int DEFAULT_BATTERY_GENERATION_PER_SECOND = 20_480;
    public static final ModConfigSpec.IntValue BATTERY_GENERATION_PER_SECOND;
    public static final ModConfigSpec.BooleanValue ENABLE_GOLDEN_LEAF_CHARM;
    public static final ModConfigSpec.IntValue GOLDEN_LEAF_CHARM_GROWTH_INTERVAL_TICKS;
    public static final ModConfigSpec.IntValue KITTY_GENERATOR_BASE_GENERATION_PER_TICK;
    public static final ModConfigSpec.IntValue KITTY_GENERATOR_ENERGY_CAPACITY;

    static {
        // Each push below opens a nested section and must be matched by a pop; otherwise every
        // later key would nest inside the unclosed section.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        builder.push("bow");
        ALLOW_INFINITY_WITH_MENDING = builder.comment(
                        "Allows the Infinity and Mending enchantments to coexist on the same bow.",
                        "When disabled, vanilla enchantment compatibility rules are used."
                )
                .translation("config.gugs.allow_infinity_with_mending")
                .define("allowInfinityWithMending", true);
        ALLOW_INFINITY_WITHOUT_ARROWS = builder.comment(
                        "Allows a bow enchanted with Infinity to fire a normal arrow when the player has no arrows.",
                        "This does not provide infinite tipped arrows, spectral arrows, or modded arrows."
                )
                .translation("config.gugs.allow_infinity_without_arrows")
                .define("allowInfinityWithoutArrows", true);
        builder.pop();

        builder.push("seedInteraction");
        ENABLE_SEED_INTERACTION = builder.comment(
                        "Allows wheat seeds to convert dirt into a grass block,",
                        "place short grass above a grass block, and grow short grass into tall grass."
                )
                .translation("config.gugs.enable_seed_interaction")
                .define("enabled", true);
        builder.pop();

        builder.push("create");
        ENABLE_CRUSHING_WHEEL_HAMMER_RECIPE = builder.comment(
                        "Adds a forge hammer recipe for Create's Crushing Wheel.",
                        "When enabled and Create is installed, a forge hammer can convert",
                        "the specified horizontal 3x3 multiblock structure into a Crushing Wheel."
                )
                .translation("config.gugs.enable_crushing_wheel_hammer_recipe")
                .define("enableCrushingWheelHammerRecipe", true);
        builder.pop();

        builder.push("refreshingCoffee");
        // Accepted range is 2 to 16384, with a default of 1024.
        REFRESHING_COFFEE_PHANTOM_DAMAGE = builder.comment(
                        "The amount of damage dealt to each Phantom within 32 blocks",
                        "when a player finishes drinking Refreshing Coffee."
                )
                .translation("config.gugs.refreshing_coffee_phantom_damage")
                .defineInRange("phantomDamage", 1024, 2, 16384);
        builder.pop();

        builder.push("speedHoneyBottle");
        // The range is the whole int range, so the spec accepts any integer here; the power-of-two
        // rule is applied only when the value is read, e.g. a configured 100 is returned as 128.
        SPEED_HONEY_BOTTLE_MAX_MULTIPLIER = builder.comment(
                        "Maximum acceleration multiplier of the Speed Honey Bottle.",
                        "Valid values: 2, 4, 8, 16, 32, 64, 128, 256.",
                        "Invalid values fall back to 128."
                )
                .translation("config.gugs.speed_honey_bottle_max_multiplier")
                .defineInRange("maxMultiplier", DEFAULT_SPEED_HONEY_MAX_MULTIPLIER, Integer.MIN_VALUE, Integer.MAX_VALUE);
        builder.pop();

        builder.push("wheelchairBattery");
        // An empty list is allowed; the second supplier gives the starting value for a newly added
        // entry, and each element must pass isValidEntityId.
        WHEELCHAIR_BATTERY_ELIGIBLE_ENTITIES = builder
                .comment("Entity IDs allowed to sit in wheelchairs and generate power.")
                .translation("config.gugs.wheelchair_battery_eligible_entities")
                .defineListAllowEmpty(
                        "eligibleEntities",
                        () -> List.of("touhou_little_maid:maid"),
                        () -> "minecraft:pig",
                        Config::isValidEntityId
                );
        // The minimum of 1 keeps generation positive; the default is 20480.
        BATTERY_GENERATION_PER_SECOND = builder.comment("Base generation gained per second by the battery owner.")
                .translation("config.gugs.battery_generation_per_second")
                .defineInRange("generationPerSecond", DEFAULT_BATTERY_GENERATION_PER_SECOND, 1, Integer.MAX_VALUE);
        builder.pop();

        builder.push("goldenLeafCharm");
        ENABLE_GOLDEN_LEAF_CHARM = builder.comment("Enables the growth acceleration effect of the Golden Leaf Charm.")
                .translation("config.gugs.golden_leaf_charm_enabled")
                .define("enabled", true);
        // Ranges from 1 to 200 ticks with a default of 5, which is four cycles per second at the
        // standard 20 ticks per second.
        GOLDEN_LEAF_CHARM_GROWTH_INTERVAL_TICKS = builder
                .comment("Interval in ticks between Golden Leaf Charm growth acceleration cycles.")
                .translation("config.gugs.golden_leaf_charm_growth_interval_ticks")
                .defineInRange("growthIntervalTicks", 5, 1, 200);
        builder.pop();

        builder.push("kittyGenerator");
        KITTY_GENERATOR_BASE_GENERATION_PER_TICK = builder
                .comment("Base energy generated per tick by the Kitty Generator.")
                .translation("config.gugs.kitty_generator_base_generation_per_tick")
                .defineInRange("baseGenerationPerTick", 6_400, 1, Integer.MAX_VALUE);
        KITTY_GENERATOR_ENERGY_CAPACITY = builder
                .comment("Maximum internal energy capacity of the Kitty Generator.")
                .translation("config.gugs.kitty_generator_energy_capacity")
                .defineInRange("energyCapacity", 1_000_000, 1, Integer.MAX_VALUE);
        builder.pop();

        builder.push("easyMoneybag");
        // Any String element passes the validator, including an empty one, and the default is an
        // empty list.
        MONEYBAG_CURRENCIES = builder
                .translation("config.gugs.moneybag_currencies")
                .defineListAllowEmpty(
                        "currencies",
                        List::of,
                        () -> "",
                        value -> value instanceof String
                );
        // Defaults to Integer.MAX_VALUE, so capacity per currency is effectively unlimited unless
        // it is lowered.
        MONEYBAG_CAPACITY = builder
                .translation("config.gugs.moneybag_capacity")
                .defineInRange("capacityPerCurrency", Integer.MAX_VALUE, 1, Integer.MAX_VALUE);
        builder.pop();

        // Runs after the easyMoneybag pop, so whatever this constructor defines starts at the root
        // level of the spec.
        MOVABLE_WHEELCHAIR = new MovableWheelchairConfig(builder);

        SPEC = builder.build();
    }

    /**
     * Snaps the raw value to the allowed set: 64 is returned unchanged, while 0, 3 or 512 each
     * become 128.
     */
    public static int getSpeedHoneyBottleMaxMultiplier() {
        int configured = SPEED_HONEY_BOTTLE_MAX_MULTIPLIER.get();

        return switch (configured) {
            case 2, 4, 8, 16, 32, 64, 128, 256 -> configured;
            default -> DEFAULT_SPEED_HONEY_MAX_MULTIPLIER;
        };
    }

    /**
     * Holds only static members, so the class is never instantiated.
     */
    private Config() {
    }

    /**
     * Rejects non-String values and strings that ResourceLocation.tryParse cannot parse; it does
     * not check whether such an entity is actually registered.
     */
    private static boolean isValidEntityId(Object value) {
        return value instanceof String id && ResourceLocation.tryParse(id) != null;
    }
}
