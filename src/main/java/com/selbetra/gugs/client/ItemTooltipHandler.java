/*
 * Adds this mod's explanatory lines to item tooltips on the client by listening for
 * ItemTooltipEvent. The listener tests the hovered stack against each known item class or
 * registered item in turn and calls a matching helper, which builds its lines and usually inserts
 * them right under the item name. Several helpers show a short summary by default and a detailed
 * view while Shift is held, naming the player's sneak key binding in the hint. The only shared
 * state is the event's tooltip list. After every helper has run, lines from the GuideMe mod, when
 * that mod is loaded, are moved to the bottom so they are not buried beneath the inserted text.
 */
package com.selbetra.gugs.client;

import com.selbetra.gugs.Config;
import com.selbetra.gugs.component.PackageContents;
import com.selbetra.gugs.item.ElninasWandItem;
import com.selbetra.gugs.item.ForgeHammerItem;
import com.selbetra.gugs.item.LaninosWandItem;
import com.selbetra.gugs.item.LightningSundaeItem;
import com.selbetra.gugs.item.LightningWandItem;
import com.selbetra.gugs.item.ModItems;
import com.selbetra.gugs.item.PackageItem;
import com.selbetra.gugs.item.RefreshingCoffeeItem;
import com.selbetra.gugs.item.SpeedHoneyBottleItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * Registered only for the client distribution, so the client-only classes used here (Minecraft,
 * Screen, key mappings) are reached only on the client.
 */
@EventBusSubscriber(modid = "gugs", value = Dist.CLIENT)
public final class ItemTooltipHandler {
    /**
     * The crushing wheel is matched by registry key rather than by item class, so this handler
     * needs no compile-time reference to the Create mod.
     */
    private static final ResourceLocation CRUSHING_WHEEL_ID = ResourceLocation.fromNamespaceAndPath("create", "crushing_wheel");

    /**
     * Holds only static handlers and is never instantiated.
     */
    private ItemTooltipHandler() {
    }

    /**
     * Lowest priority makes this listener run after higher-priority listeners have added their
     * lines, so the GuideMe reordering at the end also sees lines contributed by them.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onItemTooltip(ItemTooltipEvent event) {
        // The checks below are independent ifs, not else-ifs, so a stack matching several would
        // get every matching block. Because most helpers insert at index 1, a block added later
        // would sit above one added earlier.
        ItemStack stack = event.getItemStack();
        List<Component> tooltip = event.getToolTip();
        if (stack.getItem() instanceof ForgeHammerItem) {
            addForgeHammerTooltip(tooltip);
        }
        if (stack.getItem() instanceof ElninasWandItem) {
            addElninasWandTooltip(stack, tooltip);
        }
        if (stack.getItem() instanceof PackageItem) {
            addPackageTooltip(stack, tooltip);
        }
        if (stack.getItem() instanceof LaninosWandItem) {
            addLaninosWandTooltip(stack, tooltip);
        }
        if (stack.getItem() instanceof LightningWandItem) {
            addLightningWandTooltip(tooltip);
        }
        if (stack.getItem() instanceof RefreshingCoffeeItem) {
            addRefreshingCoffeeTooltip(tooltip);
        }
        if (stack.getItem() instanceof LightningSundaeItem) {
            addLightningSundaeTooltip(tooltip);
        }
        if (stack.getItem() instanceof SpeedHoneyBottleItem) {
            addSpeedHoneyBottleTooltip(stack, tooltip);
        }
        if (stack.is(ModItems.SPEED_HONEY_REFILL.get())) {
            addSpeedHoneyRefillTooltip(tooltip);
        }
        if (stack.is(ModItems.SWISS_ARMY_INTERFACE.get())) {
            addSwissArmyInterfaceTooltip(tooltip);
        }
        if (stack.is(ModItems.BEE_CHARM.get())) {
            addBeeCharmTooltip(tooltip);
        }
        if (stack.is(ModItems.CHICKEN_CHARM.get())) {
            addChickenCharmTooltip(tooltip);
        }
        if (stack.is(ModItems.PIG_CHARM.get())) {
            addGroundAnimalCharmTooltip(tooltip, "pig_charm");
        }
        if (stack.is(ModItems.COW_CHARM.get())) {
            addGroundAnimalCharmTooltip(tooltip, "cow_charm");
        }
        if (stack.is(ModItems.UNIVERSAL_TABLET.get())) {
            addUniversalTabletTooltip(tooltip);
        }
        if (stack.is(ModItems.TYPE2_COMPOUND_V.get())) {
            addType2CompoundVTooltip(tooltip);
        }
        if (stack.is(ModItems.SWISS_ARMY_CRATE.get())) {
            addSwissArmyCrateTooltip(tooltip);
        }
        // Unlike most helpers, the fluid tank line is appended at the end of the tooltip rather
        // than under the name.
        if (stack.is(ModItems.INFINITE_WATER_TANK.get())) {
            addInfiniteFluidTankTooltip(tooltip, "block.minecraft.water", ChatFormatting.BLUE);
        }
        if (stack.is(ModItems.SWISS_ARMY_INGOT.get())) {
            addSwissArmyMaterialTooltip(tooltip);
        }
        if (stack.is(ModItems.INFINITE_LAVA_TANK.get())) {
            addInfiniteFluidTankTooltip(tooltip, "block.minecraft.lava", ChatFormatting.GOLD);
        }
        if (stack.is(ModItems.WHEELCHAIR.get())) {
            addWheelchairTooltip(tooltip);
        }
        if (stack.is(ModItems.BATTERY.get())) {
            addBatteryTooltip(tooltip);
        }
        if (stack.is(ModItems.CONCRETE_BOX.get())) {
            addConcreteBoxTooltip(tooltip);
        }
        if (stack.is(ModItems.CREATIVE_BATTERY.get())) {
            addCreativeBatteryTooltip(tooltip);
        }
        // Crushing wheel lines are also appended at the end instead of under the item name.
        if (isCrushingWheel(stack)) {
            addCrushingWheelTooltip(tooltip);
        }
        // This must stay after every helper call so that the hint lines end up below all inserted
        // text.
        if (ModList.get().isLoaded("guideme")) {
            moveGuideMeHintToEnd(tooltip);
        }
    }

    /**
     * Returns true only when Create is loaded, the hammer recipe config option is on, and the
     * item's registry key equals create:crushing_wheel. The mod check comes first, so the config
     * value and the registry lookup are skipped when Create is absent.
     */
    private static boolean isCrushingWheel(ItemStack stack) {
        if (!ModList.get().isLoaded("create")) {
            return false;
        }
        if (!Config.ENABLE_CRUSHING_WHEEL_HAMMER_RECIPE.get()) {
            return false;
        }
        return CRUSHING_WHEEL_ID.equals(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    /**
     * Shared by the pig and cow charms: every translation key is built from charmId, so
     * "pig_charm" yields keys such as "tooltip.gugs.pig_charm.appearance" and
     * "tooltip.gugs.pig_charm.slot_name". Holding Shift shows appearance and scope lines.
     * Otherwise it shows an equipped line, with the slot name and transformation filled in as
     * yellow arguments, and a hint to hold the sneak key.
     */
    private static void addGroundAnimalCharmTooltip(List<Component> tooltip, String charmId) {
        Minecraft minecraft = Minecraft.getInstance();
        List<Component> charmTooltip = new ArrayList<>();
        // The sneak key's translated name follows the player's current binding, so the hint names
        // whatever key is bound rather than a fixed word.
        Component sneakKey = minecraft.options.keyShift.getTranslatedKeyMessage();
        String translationPrefix = "tooltip.gugs." + charmId + ".";
        if (Screen.hasShiftDown()) {
            charmTooltip.add(Component.translatable(translationPrefix + "appearance").withStyle(ChatFormatting.WHITE));
            charmTooltip.add(Component.translatable(translationPrefix + "scope").withStyle(ChatFormatting.GRAY));
        } else {
            Component slotName = Component.translatable(translationPrefix + "slot_name")
                    .withStyle(ChatFormatting.YELLOW);
            Component transformation = Component.translatable(translationPrefix + "transformation")
                    .withStyle(ChatFormatting.YELLOW);
            charmTooltip.add(Component.translatable(translationPrefix + "equipped", slotName, transformation)
                    .withStyle(ChatFormatting.WHITE));
            charmTooltip.add(Component.translatable(translationPrefix + "hold_for_details", sneakKey)
                    .withStyle(ChatFormatting.GRAY));
        }
        // Index min(1, size) puts the block directly below the name line. On an empty list it
        // becomes 0, so addAll still succeeds instead of throwing IndexOutOfBoundsException.
        tooltip.addAll(Math.min(1, tooltip.size()), charmTooltip);
    }

    private static void addConcreteBoxTooltip(List<Component> tooltip) {
        List<Component> concreteBoxTooltip = new ArrayList<>();
        // The empty root carries no style, so the white and gray parts keep their own colours
        // while sharing one tooltip line.
        concreteBoxTooltip.add(Component.empty()
                .append(Component.translatable("tooltip.gugs.concrete_box.provides").withStyle(ChatFormatting.WHITE))
                .append(Component.translatable("tooltip.gugs.concrete_box.all_concrete").withStyle(ChatFormatting.GRAY)));
        concreteBoxTooltip.add(Component.translatable("tooltip.gugs.concrete_box.change_color")
                .withStyle(ChatFormatting.GRAY));
        tooltip.addAll(Math.min(1, tooltip.size()), concreteBoxTooltip);
    }

    private static void addUniversalTabletTooltip(List<Component> tooltip) {
        List<Component> tabletTooltip = new ArrayList<>();
        tabletTooltip.add(Component.empty()
                .append(Component.translatable("tooltip.gugs.universal_tablet.use").withStyle(ChatFormatting.WHITE))
                .append(Component.translatable("tooltip.gugs.universal_tablet.grow")
                        .withStyle(ChatFormatting.GRAY)));
        tabletTooltip.add(Component.translatable("tooltip.gugs.universal_tablet.cure")
                .withStyle(ChatFormatting.GRAY));
        tooltip.addAll(Math.min(1, tooltip.size()), tabletTooltip);
    }

    private static void addLightningSundaeTooltip(List<Component> tooltip) {
        List<Component> sundaeTooltip = new ArrayList<>();
        // Here the white text is the root, so the appended description would inherit white; its
        // own gray style overrides that.
        sundaeTooltip.add(Component.translatable("tooltip.gugs.lightning_sundae.eat").withStyle(ChatFormatting.WHITE)
                .append(Component.translatable("tooltip.gugs.lightning_sundae.description").withStyle(ChatFormatting.GRAY)));
        sundaeTooltip.add(Component.translatable("tooltip.gugs.lightning_sundae.warning")
                .withStyle(ChatFormatting.GRAY));
        tooltip.addAll(Math.min(1, tooltip.size()), sundaeTooltip);
    }

    private static void addSwissArmyInterfaceTooltip(List<Component> tooltip) {
        // The ingot name is given this RGB colour here and in the material and crate tooltips, so
        // it looks the same wherever it appears.
        Component swissArmyIngotName = Component.translatable("item.gugs.swiss_army_ingot")
                .withStyle(style -> style.withColor(TextColor.fromRgb(0xC44C57)));
        List<Component> machineTooltip = new ArrayList<>();
        machineTooltip.add(Component.translatable("tooltip.gugs.swiss_army_interface.summary", swissArmyIngotName)
                .withStyle(ChatFormatting.WHITE));
        // The note saying AE2 is required appears only when no mod with id "ae2" is loaded.
        if (!ModList.get().isLoaded("ae2")) {
            machineTooltip.add(Component.translatable("tooltip.gugs.swiss_army_interface.ae2_required")
                    .withStyle(ChatFormatting.GRAY));
        }
        tooltip.addAll(Math.min(1, tooltip.size()), machineTooltip);
    }

    /**
     * Same layout as the ground-animal charm, with two extra detail lines. The flight-control line
     * takes the jump and sneak key names as arguments, and the warning line joins a white heading
     * with a gray description.
     */
    private static void addChickenCharmTooltip(List<Component> tooltip) {
        Minecraft minecraft = Minecraft.getInstance();
        List<Component> charmTooltip = new ArrayList<>();
        Component sneakKey = minecraft.options.keyShift.getTranslatedKeyMessage();
        if (Screen.hasShiftDown()) {
            charmTooltip.add(Component.translatable("tooltip.gugs.chicken_charm.appearance")
                    .withStyle(ChatFormatting.WHITE));
            Component jumpKey = minecraft.options.keyJump.getTranslatedKeyMessage();
            charmTooltip.add(Component.translatable("tooltip.gugs.chicken_charm.flight_control", jumpKey, sneakKey)
                    .withStyle(ChatFormatting.WHITE));
            charmTooltip.add(Component.translatable("tooltip.gugs.chicken_charm.scope")
                    .withStyle(ChatFormatting.GRAY));
            charmTooltip.add(Component.translatable("tooltip.gugs.chicken_charm.warning")
                    .withStyle(ChatFormatting.WHITE)
                    .append(Component.translatable("tooltip.gugs.chicken_charm.warning_description")
                            .withStyle(ChatFormatting.GRAY)));
        } else {
            Component slotName = Component.translatable("tooltip.gugs.chicken_charm.slot_name")
                    .withStyle(ChatFormatting.YELLOW);
            Component transformation = Component.translatable("tooltip.gugs.chicken_charm.transformation")
                    .withStyle(ChatFormatting.YELLOW);
            charmTooltip.add(Component.translatable("tooltip.gugs.chicken_charm.equipped", slotName, transformation)
                    .withStyle(ChatFormatting.WHITE));
            charmTooltip.add(Component.translatable("tooltip.gugs.chicken_charm.hold_for_details", sneakKey)
                    .withStyle(ChatFormatting.GRAY));
        }
        tooltip.addAll(Math.min(1, tooltip.size()), charmTooltip);
    }

    /**
     * The blue entertainment-only line is added after the Shift branch, so it appears in both
     * views and is always the last line of this block.
     */
    private static void addWheelchairTooltip(List<Component> tooltip) {
        List<Component> wheelchairTooltip = new ArrayList<>();
        if (isSneakKeyDown()) {
            wheelchairTooltip.add(Component.translatable("tooltip.gugs.wheelchair.sit").withStyle(ChatFormatting.WHITE));
            wheelchairTooltip.add(Component.translatable("tooltip.gugs.wheelchair.automatic_seating")
                    .withStyle(ChatFormatting.GRAY));
            wheelchairTooltip.add(Component.translatable("tooltip.gugs.wheelchair.battery_generation")
                    .withStyle(ChatFormatting.GRAY));
        } else {
            wheelchairTooltip.add(Component.translatable("tooltip.gugs.wheelchair.summary_prefix")
                    .withStyle(ChatFormatting.WHITE)
                    .append(Component.translatable("tooltip.gugs.wheelchair.summary_suffix")
                            .withStyle(ChatFormatting.GRAY)));
            // Unlike the charm tooltips, this uses the shared "tooltip.gugs.hold_for_details" key
            // rather than an item-specific one.
            wheelchairTooltip.add(Component.translatable("tooltip.gugs.hold_for_details", getSneakKeyName())
                    .withStyle(ChatFormatting.GRAY));
        }
        wheelchairTooltip.add(Component.translatable("tooltip.gugs.entertainment_only").withStyle(ChatFormatting.BLUE));
        tooltip.addAll(Math.min(1, tooltip.size()), wheelchairTooltip);
    }

    private static void addSwissArmyMaterialTooltip(List<Component> tooltip) {
        TextColor materialColor = TextColor.fromRgb(0xC44C57);
        List<Component> materialTooltip = new ArrayList<>();
        materialTooltip.add(Component.translatable("tooltip.gugs.swiss_army_material.title")
                .withStyle(style -> style.withColor(materialColor)));
        Component target = Component.translatable("tooltip.gugs.swiss_army_material.target")
                .withStyle(style -> style.withColor(materialColor));
        materialTooltip.add(Component.translatable("tooltip.gugs.swiss_army_material.prefix")
                .withStyle(ChatFormatting.WHITE)
                .append(target));
        tooltip.addAll(Math.min(1, tooltip.size()), materialTooltip);
    }

    private static void addBatteryTooltip(List<Component> tooltip) {
        List<Component> batteryTooltip = new ArrayList<>();
        // The missing-Mekanism note is added before the Shift branch, so when Mekanism is absent
        // it is the first line under the name in both views.
        if (!ModList.get().isLoaded("mekanism")) {
            batteryTooltip.add(Component.translatable("tooltip.gugs.battery.mekanism_required")
                    .withStyle(ChatFormatting.GRAY));
        }
        if (isSneakKeyDown()) {
            batteryTooltip.add(Component.translatable("tooltip.gugs.battery.bind").withStyle(ChatFormatting.WHITE));
            batteryTooltip.add(Component.translatable("tooltip.gugs.battery.generation").withStyle(ChatFormatting.GRAY));
            batteryTooltip.add(Component.translatable("tooltip.gugs.battery.output_requirement")
                    .withStyle(ChatFormatting.GRAY));
            // The creative battery's block name is passed as a light-purple argument to the
            // conversion line.
            Component creativeBatteryName = Component.translatable("block.gugs.creative_battery")
                    .withStyle(ChatFormatting.LIGHT_PURPLE);
            batteryTooltip.add(Component.translatable("tooltip.gugs.battery.conversion", creativeBatteryName)
                    .withStyle(ChatFormatting.WHITE));
        } else {
            batteryTooltip.add(Component.translatable("tooltip.gugs.battery.summary").withStyle(ChatFormatting.WHITE));
            batteryTooltip.add(Component.translatable("tooltip.gugs.hold_for_details", getSneakKeyName())
                    .withStyle(ChatFormatting.GRAY));
        }
        batteryTooltip.add(Component.translatable("tooltip.gugs.entertainment_only").withStyle(ChatFormatting.BLUE));
        tooltip.addAll(Math.min(1, tooltip.size()), batteryTooltip);
    }

    private static void addCreativeBatteryTooltip(List<Component> tooltip) {
        Component infiniteText = Component.translatable("tooltip.gugs.creative_battery.infinite")
                .withStyle(ChatFormatting.LIGHT_PURPLE);
        Component description = Component.translatable("tooltip.gugs.creative_battery.output", infiniteText)
                .withStyle(ChatFormatting.GRAY);
        // A single line is inserted with add, at the same below-name position the list-based
        // helpers use.
        tooltip.add(Math.min(1, tooltip.size()), description);
    }

    /**
     * Wraps Screen.hasShiftDown, which checks the Shift keys. The wheelchair and battery tooltips
     * use this wrapper; the other helpers call Screen.hasShiftDown directly.
     */
    private static boolean isSneakKeyDown() {
        return Screen.hasShiftDown();
    }

    /**
     * Returns the display name of the key currently bound to sneak.
     */
    private static Component getSneakKeyName() {
        return Minecraft.getInstance().options.keyShift.getTranslatedKeyMessage();
    }

    /**
     * The bottle's item name is inserted as a yellow argument into the main-hand line; the two
     * usage lines follow in gray.
     */
    private static void addSpeedHoneyRefillTooltip(List<Component> tooltip) {
        Component bottleName = Component.translatable("item.gugs.speed_honey_bottle")
                .withStyle(ChatFormatting.YELLOW);
        List<Component> refillTooltip = new ArrayList<>();
        refillTooltip.add(Component.translatable("tooltip.gugs.speed_honey_refill.main_hand", bottleName)
                .withStyle(ChatFormatting.WHITE));
        refillTooltip.add(Component.translatable("tooltip.gugs.speed_honey_refill.offhand_use")
                .withStyle(ChatFormatting.GRAY));
        refillTooltip.add(Component.translatable("tooltip.gugs.speed_honey_refill.add_time")
                .withStyle(ChatFormatting.GRAY));
        tooltip.addAll(Math.min(1, tooltip.size()), refillTooltip);
    }

    /**
     * Three states: an empty package shows only a description. A non-empty one with Shift held
     * lists one line per stored stack with its name and count. Otherwise it shows usage lines and
     * a hint to hold the sneak key to see the contents.
     */
    private static void addPackageTooltip(ItemStack stack, List<Component> tooltip) {
        PackageContents contents = PackageItem.getContents(stack);
        List<Component> packageTooltip = new ArrayList<>();
        if (contents.isEmpty()) {
            packageTooltip.add(Component.translatable("tooltip.gugs.package.empty_description")
                    .withStyle(ChatFormatting.GRAY));
        } else if (Screen.hasShiftDown()) {
            for (ItemStack storedStack : contents.copyEntries()) {
                // copy() yields a mutable component, so the hover name can be restyled gray for
                // this line.
                Component storedItemName = storedStack.getHoverName().copy().withStyle(ChatFormatting.GRAY);
                packageTooltip.add(Component.translatable("tooltip.gugs.package.content", storedItemName,
                                storedStack.getCount())
                        .withStyle(ChatFormatting.GRAY));
            }
        } else {
            packageTooltip.add(Component.translatable("tooltip.gugs.package.use").withStyle(ChatFormatting.WHITE)
                    .append(Component.translatable("tooltip.gugs.package.use_description")
                            .withStyle(ChatFormatting.GRAY)));
            packageTooltip.add(Component.translatable("tooltip.gugs.package.extract_all")
                    .withStyle(ChatFormatting.GRAY));
            Component sneakKey = Minecraft.getInstance().options.keyShift.getTranslatedKeyMessage();
            packageTooltip.add(Component.translatable("tooltip.gugs.package.hold_for_contents", sneakKey)
                    .withStyle(ChatFormatting.GRAY));
        }
        tooltip.addAll(Math.min(1, tooltip.size()), packageTooltip);
    }

    /**
     * Builds one line of the form prefix, fluid name, suffix. The fluid name is translated from
     * the given key and coloured with the given colour, for example "block.minecraft.water" in
     * blue or "block.minecraft.lava" in gold.
     */
    private static void addInfiniteFluidTankTooltip(List<Component> tooltip, String fluidTranslationKey,
                                                    ChatFormatting fluidColor) {
        Component description = Component.translatable("tooltip.gugs.infinite_fluid_tank.prefix")
                .withStyle(ChatFormatting.WHITE)
                .append(Component.translatable(fluidTranslationKey).withStyle(fluidColor))
                .append(Component.translatable("tooltip.gugs.infinite_fluid_tank.suffix")
                        .withStyle(ChatFormatting.WHITE));
        tooltip.add(description);
    }

    private static void addSwissArmyCrateTooltip(List<Component> tooltip) {
        Component swissArmyIngotName = Component.translatable("item.gugs.swiss_army_ingot")
                .withStyle(style -> style.withColor(TextColor.fromRgb(0xC44C57)));
        Component description = Component.translatable("tooltip.gugs.swiss_army_crate.description",
                        swissArmyIngotName)
                .withStyle(ChatFormatting.WHITE);
        tooltip.add(Math.min(1, tooltip.size()), description);
    }

    private static void addBeeCharmTooltip(List<Component> tooltip) {
        Minecraft minecraft = Minecraft.getInstance();
        List<Component> charmTooltip = new ArrayList<>();
        Component sneakKey = minecraft.options.keyShift.getTranslatedKeyMessage();
        if (Screen.hasShiftDown()) {
            charmTooltip.add(Component.translatable("tooltip.gugs.bee_charm.appearance")
                    .withStyle(ChatFormatting.WHITE));
            Component jumpKey = minecraft.options.keyJump.getTranslatedKeyMessage();
            charmTooltip.add(Component.translatable("tooltip.gugs.bee_charm.flight_control", jumpKey, sneakKey)
                    .withStyle(ChatFormatting.WHITE));
            charmTooltip.add(Component.translatable("tooltip.gugs.bee_charm.scope")
                    .withStyle(ChatFormatting.GRAY));
            charmTooltip.add(Component.translatable("tooltip.gugs.bee_charm.warning")
                    .withStyle(ChatFormatting.WHITE)
                    .append(Component.translatable("tooltip.gugs.bee_charm.warning_description")
                            .withStyle(ChatFormatting.GRAY)));
        } else {
            Component slotName = Component.translatable("tooltip.gugs.bee_charm.slot_name")
                    .withStyle(ChatFormatting.YELLOW);
            Component transformation = Component.translatable("tooltip.gugs.bee_charm.transformation")
                    .withStyle(ChatFormatting.YELLOW);
            charmTooltip.add(Component.translatable("tooltip.gugs.bee_charm.equipped", slotName, transformation)
                    .withStyle(ChatFormatting.WHITE));
            charmTooltip.add(Component.translatable("tooltip.gugs.bee_charm.hold_for_details", sneakKey)
                    .withStyle(ChatFormatting.GRAY));
        }
        tooltip.addAll(Math.min(1, tooltip.size()), charmTooltip);
    }

    private static void addType2CompoundVTooltip(List<Component> tooltip) {
        // One gray italic quote line is placed directly under the name.
        tooltip.add(Math.min(1, tooltip.size()),
                Component.translatable("tooltip.gugs.type2_compound_v.quote")
                        .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
    }

    private static void addLightningWandTooltip(List<Component> tooltip) {
        // The white "use" text and the gray description are joined into a single line, with the
        // description appended to a copy of the use text.
        Component useText = Component.translatable("tooltip.gugs.lightning_wand.use").withStyle(ChatFormatting.WHITE);
        Component descriptionText = Component.translatable("tooltip.gugs.lightning_wand.description")
                .withStyle(ChatFormatting.GRAY);
        tooltip.add(Math.min(1, tooltip.size()), useText.copy().append(descriptionText));
    }

    private static void addElninasWandTooltip(ItemStack stack, List<Component> tooltip) {
        // The current weather mode is read from the stack, so the last line reflects that
        // particular stack. Its display name is copied before it is restyled gray.
        ElninasWandItem.WeatherMode mode = ElninasWandItem.getMode(stack);
        List<Component> wandTooltip = new ArrayList<>();
        wandTooltip.add(Component.translatable("tooltip.gugs.elninas_wand.use").withStyle(ChatFormatting.WHITE));
        wandTooltip.add(Component.translatable("tooltip.gugs.elninas_wand.mode_control").withStyle(ChatFormatting.GRAY));
        wandTooltip.add(Component.translatable("tooltip.gugs.elninas_wand.current_mode")
                .withStyle(ChatFormatting.WHITE)
                .append(mode.getDisplayName().copy().withStyle(ChatFormatting.GRAY)));
        tooltip.addAll(Math.min(1, tooltip.size()), wandTooltip);
    }

    private static void addLaninosWandTooltip(ItemStack stack, List<Component> tooltip) {
        // Same layout as the weather wand: the time mode stored on this stack is shown after a
        // white label.
        LaninosWandItem.TimeMode mode = LaninosWandItem.getMode(stack);
        List<Component> wandTooltip = new ArrayList<>();
        wandTooltip.add(Component.translatable("tooltip.gugs.laninos_wand.use").withStyle(ChatFormatting.WHITE));
        wandTooltip.add(Component.translatable("tooltip.gugs.laninos_wand.mode_control").withStyle(ChatFormatting.GRAY));
        wandTooltip.add(Component.translatable("tooltip.gugs.laninos_wand.current_mode")
                .withStyle(ChatFormatting.WHITE)
                .append(mode.getDisplayName().copy().withStyle(ChatFormatting.GRAY)));
        tooltip.addAll(Math.min(1, tooltip.size()), wandTooltip);
    }

    private static void addRefreshingCoffeeTooltip(List<Component> tooltip) {
        List<Component> coffeeTooltip = new ArrayList<>();
        coffeeTooltip.add(Component.translatable("tooltip.gugs.refreshing_coffee.drink").withStyle(ChatFormatting.WHITE)
                .append(Component.translatable("tooltip.gugs.refreshing_coffee.drive_away_phantoms")
                        .withStyle(ChatFormatting.GRAY)));
        coffeeTooltip.add(Component.translatable("tooltip.gugs.refreshing_coffee.reset_timer")
                .withStyle(ChatFormatting.GRAY));
        tooltip.addAll(Math.min(1, tooltip.size()), coffeeTooltip);
    }

    private static void addSpeedHoneyBottleTooltip(ItemStack stack, List<Component> tooltip) {
        // The stored time is kept in ticks and converted to a readable duration by
        // formatStoredTime before it is shown after the white label.
        long storedTicks = SpeedHoneyBottleItem.getStoredTime(stack);
        Component formattedTime = formatStoredTime(storedTicks).copy().withStyle(ChatFormatting.GRAY);
        List<Component> bottleTooltip = new ArrayList<>();
        bottleTooltip.add(Component.translatable("tooltip.gugs.speed_honey_bottle.use")
                .withStyle(ChatFormatting.WHITE)
                .append(Component.translatable("tooltip.gugs.speed_honey_bottle.use_description")
                        .withStyle(ChatFormatting.GRAY)));
        bottleTooltip.add(Component.translatable("tooltip.gugs.speed_honey_bottle.accumulation")
                .withStyle(ChatFormatting.GRAY));
        bottleTooltip.add(Component.translatable("tooltip.gugs.speed_honey_bottle.accumulation_bonus")
                .withStyle(ChatFormatting.GRAY));
        bottleTooltip.add(Component.translatable("tooltip.gugs.speed_honey_bottle.stored_time")
                .withStyle(ChatFormatting.WHITE)
                .append(formattedTime));
        tooltip.addAll(Math.min(1, tooltip.size()), bottleTooltip);
    }

    /**
     * Converts ticks to seconds at 20 ticks per second, truncating any remainder, so 39 ticks
     * shows as 1 second. It then splits the seconds into days, hours, minutes and seconds. The
     * largest non-zero unit picks the translation key, and every smaller unit is still passed,
     * even when zero. For example, 1,800,000 ticks are 90,000 s, which gives the days key with 1,
     * 1, 0, 0; 1,500 ticks are 75 s, which gives the minutes key with 1 and 15; 0 ticks gives the
     * seconds key with 0.
     */
    private static Component formatStoredTime(long storedTicks) {
        long totalSeconds = storedTicks / 20L;
        long days = totalSeconds / 86_400L;
        // Taking the remainder before dividing keeps each unit below its next larger one, so hours
        // stay in 0–23 and minutes in 0–59.
        long hours = (totalSeconds % 86_400L) / 3_600L;
        long minutes = (totalSeconds % 3_600L) / 60L;
        long seconds = totalSeconds % 60L;
        if (days > 0) {
            return Component.translatable("tooltip.gugs.speed_honey_bottle.time.days", days, hours, minutes, seconds);
        }
        if (hours > 0) {
            return Component.translatable("tooltip.gugs.speed_honey_bottle.time.hours", hours, minutes, seconds);
        }
        if (minutes > 0) {
            return Component.translatable("tooltip.gugs.speed_honey_bottle.time.minutes", minutes, seconds);
        }
        return Component.translatable("tooltip.gugs.speed_honey_bottle.time.seconds", seconds);
    }

    /**
     * Holding Shift shows three detail lines on anvil dropping, pickaxe use and crushing.
     * Otherwise it shows the mode-control line and a hint naming the sneak key.
     */
    private static void addForgeHammerTooltip(List<Component> tooltip) {
        List<Component> hammerTooltip = new ArrayList<>();
        if (Screen.hasShiftDown()) {
            hammerTooltip.add(Component.translatable("tooltip.gugs.forge_hammer.anvil_drop")
                    .withStyle(ChatFormatting.WHITE));
            hammerTooltip.add(Component.translatable("tooltip.gugs.forge_hammer.pickaxe")
                    .withStyle(ChatFormatting.GRAY));
            hammerTooltip.add(Component.translatable("tooltip.gugs.forge_hammer.crushing")
                    .withStyle(ChatFormatting.GRAY));
        } else {
            hammerTooltip.add(Component.translatable("tooltip.gugs.forge_hammer.mode_control")
                    .withStyle(ChatFormatting.WHITE));
            Component sneakKey = Minecraft.getInstance().options.keyShift.getTranslatedKeyMessage();
            hammerTooltip.add(Component.translatable("tooltip.gugs.forge_hammer.hold_for_details", sneakKey)
                    .withStyle(ChatFormatting.GRAY));
        }
        tooltip.addAll(Math.min(1, tooltip.size()), hammerTooltip);
    }

    // Moves any GuideMe hint lines (below the item name) to the bottom, keeping their order.
    private static void moveGuideMeHintToEnd(List<Component> tooltip) {
        // With at most two lines there is either no hint at all or a single candidate at index 1,
        // which is already the last line, so nothing needs to move.
        if (tooltip.size() <= 2) {
            return;
        }
        List<Component> guideMeHints = new ArrayList<>();
        // Walking backwards lets removals happen without shifting the indices still to be visited,
        // and stopping at 1 leaves the item name at index 0 in place. Because each removed line is
        // inserted at the front of guideMeHints, the backward walk still yields the original
        // order. For example, with hints at indices 2 and 4, index 4 is collected first, then
        // index 2 goes in front of it, and the two are appended as 2 then 4.
        for (int index = tooltip.size() - 1; index >= 1; index--) {
            Component line = tooltip.get(index);
            if (containsGuideMeTranslation(line)) {
                guideMeHints.add(0, tooltip.remove(index));
            }
        }
        tooltip.addAll(guideMeHints);
    }

    /**
     * Searches the component tree recursively. A line matches if its translation key contains
     * "guideme", if any translation argument that is itself a Component matches, or if any sibling
     * matches. Plain-text contents and non-Component arguments never match on their own, but their
     * siblings are still searched.
     */
    private static boolean containsGuideMeTranslation(Component component) {
        if (component.getContents() instanceof TranslatableContents translatableContents) {
            String key = translatableContents.getKey();
            if (key.contains("guideme")) {
                return true;
            }
            for (Object argument : translatableContents.getArgs()) {
                if (argument instanceof Component argumentComponent && containsGuideMeTranslation(argumentComponent)) {
                    return true;
                }
            }
        }
        for (Component sibling : component.getSiblings()) {
            if (containsGuideMeTranslation(sibling)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Holding Shift shows the recipe introduction, three recipe rows and a crafting instruction
     * naming the forge hammer in yellow. Otherwise it shows a quick-craft line and a hint to hold
     * the sneak key for the recipe.
     */
    private static void addCrushingWheelTooltip(List<Component> tooltip) {
        if (Screen.hasShiftDown()) {
            tooltip.add(Component.translatable("tooltip.gugs.crushing_wheel.recipe_intro")
                    .withStyle(ChatFormatting.WHITE));
            tooltip.add(Component.translatable("tooltip.gugs.crushing_wheel.recipe_top")
                    .withStyle(ChatFormatting.GRAY));
            tooltip.add(Component.translatable("tooltip.gugs.crushing_wheel.recipe_middle")
                    .withStyle(ChatFormatting.GRAY));
            tooltip.add(Component.translatable("tooltip.gugs.crushing_wheel.recipe_bottom")
                    .withStyle(ChatFormatting.GRAY));
            Component hammerName = Component
                    .translatable("item.gugs.forge_hammer")
                    .withStyle(ChatFormatting.YELLOW);
            tooltip.add(Component.translatable("tooltip.gugs.crushing_wheel.craft_instruction", hammerName)
                    .withStyle(ChatFormatting.WHITE));
        } else {
            tooltip.add(Component.translatable("tooltip.gugs.crushing_wheel.quick_craft")
                    .withStyle(ChatFormatting.WHITE));
            Component sneakKey = Minecraft.getInstance().options.keyShift.getTranslatedKeyMessage();
            tooltip.add(Component.translatable("tooltip.gugs.crushing_wheel.hold_for_recipe", sneakKey)
                    .withStyle(ChatFormatting.GRAY));
        }
    }
}
