/*
 * Tests the moneybag item against a config that names emerald and gold ingot as currencies. Bags
 * are built with given balances and an automatic flag. They are filled by use, pickups and
 * per-tick sweeps, and emptied by sneaking use. Key and scroll input reaches them as payloads sent
 * to the server. The tests also read bags through their item handler, tooltip, Curios slot,
 * villager trades and FTB Quests tasks.
 */
package com.selbetra.gugs.moneybag;

import static net.minecraft.ChatFormatting.*;
import static org.junit.jupiter.api.Assertions.*;

import com.selbetra.gugs.TestWorld;
import com.selbetra.gugs.component.ModDataComponents;
import com.selbetra.gugs.component.MoneybagContents;
import com.selbetra.gugs.item.ModItems;
import com.selbetra.gugs.network.MoneybagActionPayload;
import dev.ftb.mods.ftbquests.quest.ServerQuestFile;
import dev.ftb.mods.ftbquests.util.PlayerInventorySummary;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.StandInHost;
import top.theillusivec4.curios.StandInCurios;

class MoneybagTest {
    /**
     * Config text for the moneybag section: two currencies, emerald then gold ingot.
     */
    static final String CFG = "[easyMoneybag]\ncurrencies = [\"minecraft:emerald\", \"minecraft:gold_ingot\"]\n";
    static final ResourceLocation EMERALD = ResourceLocation.parse("minecraft:emerald"), GOLD = ResourceLocation.parse("minecraft:gold_ingot");

    /**
     * Builds a bag whose contents component holds the given balances and automatic flag.
     */
    static ItemStack bag(Map<ResourceLocation, Long> balances, boolean auto) {
        ItemStack bag = new ItemStack(ModItems.EASY_MONEYBAG.get());
        bag.set(ModDataComponents.MONEYBAG_CONTENTS.get(), new MoneybagContents(balances, auto, ""));
        return bag;
    }

    // Player actions replace the inventory's stacks (the client's prediction is undone), so bags are read from their slots.
    static MoneybagContents contents(ItemStack bag) { return bag.get(ModDataComponents.MONEYBAG_CONTENTS.get()); }

    /**
     * Counts an item as loose stacks in the player's inventory, so bag balances are not included.
     */
    static int count(ServerPlayer p, Item item) { return p.getInventory().countItem(item); }

    @Test
    void rightClickDepositsCurrenciesAndSneakClickWithdrawsOneStackAndTurnsBagsManual() {
        ServerPlayer p = TestWorld.start(CFG);
        // The held bag is automatic with 100 emeralds; slot 3 gets a second, empty automatic bag.
        TestWorld.hold(p, bag(Map.of(EMERALD, 100L), true));
        Inventory inv = p.getInventory();
        inv.setItem(1, new ItemStack(Items.EMERALD, 20));
        inv.setItem(2, new ItemStack(Items.DIRT, 5));
        inv.setItem(3, bag(Map.of(), true));
        p.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Items.GOLD_INGOT, 3));
        StandInHost.use(p, InteractionHand.MAIN_HAND);
        // A plain use deposits every configured currency the player carries, including the offhand
        // gold, and leaves the dirt alone.
        assertEquals(List.of("Deposited: Emerald ×20, Gold Ingot ×3"), StandInHost.told(p));
        // 100 + 20 gives 120 emeralds, plus 3 gold.
        assertEquals(Map.of(EMERALD, 120L, GOLD, 3L), contents(p.getMainHandItem()).balances());
        assertEquals(5, count(p, Items.DIRT));
        assertTrue(p.getOffhandItem().isEmpty());

        p.setShiftKeyDown(true);
        assertEquals(InteractionResult.PASS, StandInHost.use(p, InteractionHand.MAIN_HAND)); // cooldown
        StandInHost.tick(5);
        p.actionBarMessages.clear();
        StandInHost.use(p, InteractionHand.MAIN_HAND);
        // The sneaking use withdraws one stack of the selected currency, 64 emeralds, and turns
        // off automatic deposit.
        assertEquals(List.of("Withdrew 64 Emerald; automatic deposit turned off"), StandInHost.told(p));
        assertEquals(56L, contents(p.getMainHandItem()).count(EMERALD));
        // Both bags, the held one and the one in slot 3, become manual.
        assertFalse(contents(p.getMainHandItem()).automatic() || contents(inv.getItem(3)).automatic());
        StandInHost.tick(5);
        assertEquals(64, count(p, Items.EMERALD)); // manual bags leave the withdrawn stack alone
        p.actionBarMessages.clear();
        StandInHost.use(p, InteractionHand.MAIN_HAND);
        StandInHost.tick(5);
        StandInHost.use(p, InteractionHand.MAIN_HAND);
        // The second withdrawal gives the remaining 56, and with the balance at zero the third has
        // nothing to take.
        assertEquals(List.of("Withdrew 56 Emerald", "No balance of the selected currency."), StandInHost.told(p));
    }

    @Test
    void shiftXTogglesAndSneakScrollCyclesTheHeldBag() {
        ServerPlayer p = TestWorld.start(CFG);
        TestWorld.hold(p, bag(Map.of(GOLD, 7L), true));
        // Empties the payload record so the list checked below holds only this test's packets.
        PacketDistributor.SERVER_RECEIVED.clear();
        Minecraft mc = StandInHost.mc();
        // Left shift with X toggles the held bag, sending payload 0 to the server.
        mc.pressKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        mc.pressKey(GLFW.GLFW_KEY_X);
        StandInHost.tick(1);
        assertFalse(contents(p.getMainHandItem()).automatic());
        // A sneaking scroll is consumed and steps the selection, first to gold, then to emerald.
        assertTrue(mc.scroll(-1));
        assertEquals(GOLD.toString(), contents(p.getMainHandItem()).selected());
        assertTrue(mc.scroll(-1));
        assertEquals(EMERALD.toString(), contents(p.getMainHandItem()).selected());
        assertEquals(List.of("Moneybag: manual", "Selected: Gold Ingot (7)", "Selected: Emerald (0)"), StandInHost.told(p));
        // Three payloads reached the server: 0 for the toggle and -1 for each scroll step.
        assertEquals(List.of(new MoneybagActionPayload(0), new MoneybagActionPayload(-1), new MoneybagActionPayload(-1)), PacketDistributor.SERVER_RECEIVED);
        mc.releaseKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        assertFalse(mc.scroll(1)); // not sneaking: the hotbar moves instead
        assertEquals(3, PacketDistributor.SERVER_RECEIVED.size());
    }

    @Test
    void pickedUpCurrencyFillsAutomaticBagsFirstAndManualBagsAreLeftAlone() {
        // Caps each currency balance at 50.
        ServerPlayer p = TestWorld.start(CFG + "capacityPerCurrency = 50\n");
        Inventory inv = p.getInventory();
        inv.setItem(5, bag(Map.of(EMERALD, 40L), true));
        assertTrue(StandInHost.pickUp(p, new ItemStack(Items.EMERALD, 20)));
        // 40 + 20 would exceed the cap, so the bag stops at 50 and the other 10 emeralds land in
        // the inventory.
        assertEquals(50L, contents(inv.getItem(5)).count(EMERALD));
        assertEquals(10, count(p, Items.EMERALD));
        inv.setItem(0, new ItemStack(Items.GOLD_INGOT, 4));
        StandInHost.tick(1); // the automatic bag sweeps currency that came without a pickup
        // The emeralds stay loose because the bag is full; the four gold are swept in.
        assertEquals(Map.of(EMERALD, 50L, GOLD, 4L), contents(inv.getItem(5)).balances());
        assertEquals(0, count(p, Items.GOLD_INGOT));
        inv.setItem(5, bag(Map.of(), false));
        // A manual bag takes nothing on pickup or on the next tick.
        assertTrue(StandInHost.pickUp(p, new ItemStack(Items.GOLD_INGOT, 5)));
        StandInHost.tick(1);
        assertEquals(5, count(p, Items.GOLD_INGOT));
        assertEquals(Map.of(), contents(inv.getItem(5)).balances());
    }

    @Test
    void choosingAnOfferAndTakingTheTradePayFromTheBagAndClosingReturnsThePayment() {
        ServerPlayer p = TestWorld.start(CFG);
        TestWorld.hold(p, bag(Map.of(EMERALD, 10L), true));
        Villager villager = EntityType.VILLAGER.create(TestWorld.level());
        villager.moveTo(1.5, 64, 0.5, 0, 0);
        TestWorld.level().addFreshEntity(villager);
        StandInHost.interact(p, InteractionHand.MAIN_HAND, villager);
        MerchantMenu menu = (MerchantMenu) p.containerMenu;
        menu.setSelectionHint(0);
        // Choosing the first offer fills the payment slot with one emerald from the bag, taking
        // the balance from 10 to 9.
        menu.tryMoveItems(0);
        assertEquals(1, menu.getSlot(0).getItem().getCount());
        assertEquals(9L, contents(p.getMainHandItem()).count(EMERALD));
        // Taking the result from slot 2 carries six bread, and the payment slot is refilled from
        // the bag, leaving 8.
        StandInHost.click(p, 2, 0, ClickType.PICKUP);
        assertEquals(6, menu.getCarried().getCount());
        assertEquals(1, menu.getSlot(0).getItem().getCount());
        assertEquals(8L, contents(p.getMainHandItem()).count(EMERALD));
        // Closing returns the waiting emerald to the bag, back to 9, and puts the six bread into
        // the inventory.
        p.closeContainer();
        assertEquals(9L, contents(p.getMainHandItem()).count(EMERALD));
        assertEquals(6, count(p, Items.BREAD));
    }

    @Test
    void itemHandlerHasASlotPerShownCurrencyWithInsertAndExtract() {
        TestWorld.start(CFG);
        ItemStack bag = bag(Map.of(EMERALD, 100L, ResourceLocation.parse("minecraft:diamond"), 2L), true);
        IItemHandler handler = bag.getCapability(Capabilities.ItemHandler.ITEM);
        // The slots cover emerald and gold from the config plus diamond, which has a balance:
        // three in all.
        assertEquals(3, handler.getSlots());
        ItemStack gold = new ItemStack(Items.GOLD_INGOT, 10);
        // Gold offered to the emerald slot is refused, and the very same stack instance comes
        // back.
        assertSame(gold, handler.insertItem(0, gold, false));
        assertTrue(handler.insertItem(1, gold, false).isEmpty());
        assertEquals(10, handler.getStackInSlot(1).getCount());
        // Extraction is capped at one stack of 64. The simulated call leaves the balance
        // unchanged, so the real call also gets 64 and 100 - 64 = 36 remain.
        assertEquals(64, handler.extractItem(0, 100, true).getCount());
        assertEquals(64, handler.extractItem(0, 100, false).getCount());
        assertEquals(Map.of(EMERALD, 36L, GOLD, 10L, ResourceLocation.parse("minecraft:diamond"), 2L), contents(bag).balances());
    }

    @Test
    void tooltipShowsTheSelectedBalanceAndWithSneakEveryCurrency() {
        TestWorld.start(CFG);
        // Diamond has a balance but is not in the config, and gugs:gone names no registered item.
        ItemStack bag = bag(Map.of(EMERALD, 1234567L, ResourceLocation.parse("minecraft:diamond"), 3L, ResourceLocation.parse("gugs:gone"), 2L), false);
        bag.set(ModDataComponents.MONEYBAG_CONTENTS.get(), contents(bag).withSelected(GOLD));
        // Without sneaking, only the selected currency shows, followed by a hint.
        assertEquals(List.of("Easy Moneybag", "Gold Ingot: 0", "Hold Left Shift to show every currency"), StandInHost.tooltip(bag, false));
        // When sneaking, the tooltip lists every balance with grouping commas, marks the selected
        // one with ▶, flags unconfigured and unknown currencies, and ends with the mode.
        assertEquals(List.of("Easy Moneybag", "Emerald: 1,234,567", "▶ Gold Ingot: 0", "Diamond: 3 (no longer configured)", "gugs:gone: 2 (unavailable)", "Manual"),
            StandInHost.tooltip(bag, true));
        StandInHost.mc().pressKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        // With left shift held on the client, the lines after the name are coloured: emerald
        // white, the selected gold yellow, diamond and the mode gray, and the unavailable entry
        // red.
        assertEquals(Stream.of(WHITE, YELLOW, GRAY, RED, GRAY).map(TextColor::fromLegacyFormat).toList(), bag.getTooltipLines(
            Item.TooltipContext.of(StandInHost.mc().level), StandInHost.mc().player, TooltipFlag.NORMAL).stream().skip(1).map(c -> c.getStyle().getColor()).toList());
    }

    @Test
    void bagsWornInCurioSlotsCountAsCarried() {
        ServerPlayer p = TestWorld.start(CFG, "curios");
        assertTrue(StandInCurios.equip(p, "belt", 0, bag(Map.of(), true)));
        // Reads the worn stack back from the Curios handler so later checks see the bag as it is
        // stored there.
        ItemStack worn = StandInCurios.inventory(p).orElseThrow().getCurios().get("belt").getStacks().getStackInSlot(0);
        p.getInventory().setItem(0, new ItemStack(Items.GOLD_INGOT, 5));
        StandInHost.tick(2); // the worn bag sweeps as Curios ticks it
        assertEquals(5L, contents(worn).count(GOLD));
        TestWorld.hold(p, bag(Map.of(EMERALD, 3L), false));
        assertTrue(StandInHost.pickUp(p, new ItemStack(Items.EMERALD, 12)));
        // The pickup goes to the worn automatic bag, not the held manual one, and no emerald is
        // left loose.
        assertEquals(12L, contents(worn).count(EMERALD));
        assertEquals(0, count(p, Items.EMERALD));
        p.setShiftKeyDown(true);
        StandInHost.use(p, InteractionHand.MAIN_HAND);
        // The sneaking use with the held bag also turns the worn bag manual.
        assertFalse(contents(worn).automatic());
    }

    @Test
    void questDetectionCountsAndConsumesBagBalances() {
        ServerPlayer p = TestWorld.start(CFG, "ftbquests");
        // Sets up a manual bag holding 30 emeralds and 12 gold, with 5 loose emeralds beside it.
        p.getInventory().setItem(4, bag(Map.of(EMERALD, 30L, GOLD, 12L), false));
        p.getInventory().setItem(5, new ItemStack(Items.EMERALD, 5));
        var detected = ServerQuestFile.INSTANCE.addItemTask(new ItemStack(Items.GOLD_INGOT), 10);
        // The gold task only checks for 10 gold and consumes nothing.
        detected.consumeItems = false;
        var consumed = ServerQuestFile.INSTANCE.addItemTask(new ItemStack(Items.EMERALD), 20);
        StandInHost.tick(45); // a balance change is seen within 20 ticks and detection runs after the 20-tick delay
        var team = ServerQuestFile.INSTANCE.getOrCreateTeamData(p);
        assertTrue(team.isCompleted(detected) && team.isCompleted(consumed));
        // The inventory summary counts bag balances too: 30 banked plus 5 loose give 35.
        assertEquals(35, PlayerInventorySummary.getCount(Items.EMERALD));
        assertEquals(0, count(p, Items.EMERALD));
        // Consuming 20 emeralds takes the 5 loose ones and 15 from the bag, leaving 15, while the
        // gold balance stays 12.
        assertEquals(Map.of(EMERALD, 15L, GOLD, 12L), contents(p.getInventory().getItem(4)).balances());
    }
}
