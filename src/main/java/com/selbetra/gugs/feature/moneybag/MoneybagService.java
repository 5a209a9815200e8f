/*
 * Holds the moneybag rules: finding carried bags, reading and writing each bag's contents
 * component, depositing, withdrawing, paying from inventory plus bags, and the selection and
 * automatic-mode toggles. Player-facing actions such as autoDeposit, sweep, deposit, withdraw,
 * pay, cycle and toggle first check canAct. Bags are found by carried, which scans the main hand,
 * the pluggable equipment provider, the inventory, then the off hand. Each change stores a new
 * contents value through setContents, and changed then pushes the inventory and open-menu updates.
 */
package com.selbetra.gugs.feature.moneybag;

import com.selbetra.gugs.component.ModDataComponents;
import com.selbetra.gugs.component.MoneybagContents;
import com.selbetra.gugs.item.EasyMoneybagItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.util.FakePlayer;

public final class MoneybagService {
    /**
     * Supplies extra equipped bags for a player. It returns none until setEquipmentProvider
     * replaces it.
     */
    private static Function<Player, List<ItemStack>> equippedBags = player -> List.of();

    private MoneybagService() {}

    public static void setEquipmentProvider(Function<Player, List<ItemStack>> provider) { equippedBags = provider; }

    public static boolean isBag(ItemStack stack) {
        // Only single-count stacks count as bags, so a stacked pile of bags holds no money.
        return !stack.isEmpty() && stack.getItem() instanceof EasyMoneybagItem && stack.getCount() == 1;
    }

    public static boolean canAct(Player player) {
        return player instanceof ServerPlayer && !(player instanceof FakePlayer) && player.isAlive();
    }

    public static MoneybagContents contents(ItemStack bag) {
        return bag.getOrDefault(ModDataComponents.MONEYBAG_CONTENTS.get(), MoneybagContents.EMPTY);
    }

    public static void setContents(ItemStack bag, MoneybagContents contents) {
        bag.set(ModDataComponents.MONEYBAG_CONTENTS.get(), contents);
    }

    public static List<ItemStack> carried(Player player) {
        List<ItemStack> bags = new ArrayList<>();
        // Deduplication is by identity, not equals. Two separate bags with equal contents both
        // count, while the main-hand stack seen again in the inventory list is kept once, at the
        // front.
        Set<ItemStack> seen = Collections.newSetFromMap(new IdentityHashMap<>());
        addBag(bags, seen, player.getMainHandItem());
        for (ItemStack stack : equippedBags.apply(player)) addBag(bags, seen, stack);
        for (ItemStack stack : player.getInventory().items) addBag(bags, seen, stack);
        addBag(bags, seen, player.getOffhandItem());
        return bags;
    }

    private static void addBag(List<ItemStack> bags, Set<ItemStack> seen, ItemStack stack) {
        if (isBag(stack) && seen.add(stack)) bags.add(stack);
    }

    public static List<ResourceLocation> displayedCurrencies(ItemStack bag) {
        LinkedHashSet<ResourceLocation> ids = new LinkedHashSet<>(MoneybagCurrencies.active());
        // Active currencies come first in config order, followed by any other stored ids in sorted
        // order. Balances of a currency dropped from the config therefore stay visible and
        // selectable.
        contents(bag).balances().keySet().stream().sorted().forEach(ids::add);
        return List.copyOf(ids);
    }

    public static ResourceLocation selected(ItemStack bag) {
        List<ResourceLocation> ids = displayedCurrencies(bag);
        ResourceLocation selected = ResourceLocation.tryParse(contents(bag).selected());
        // Falls back to the first displayed id when the stored selection is unparsable or no
        // longer displayed. It returns null only when nothing is displayed.
        return selected != null && ids.contains(selected) ? selected : ids.isEmpty() ? null : ids.getFirst();
    }

    public static long insert(ItemStack bag, ItemStack incoming, boolean simulate) {
        if (!isBag(bag) || !MoneybagCurrencies.accepts(incoming)) return 0;
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(incoming.getItem());
        MoneybagContents data = contents(bag);
        // Accepts up to the room left under capacity. With capacity 1000, 990 stored and 64
        // incoming, it accepts 10. The max(0, …) keeps a balance already above a lowered capacity
        // from yielding a negative amount.
        long accepted = Math.min(incoming.getCount(), Math.max(0, MoneybagCurrencies.capacity() - data.count(id)));
        if (!simulate && accepted > 0) {
            setContents(bag, data.withCount(id, data.count(id) + accepted));
            // The incoming stack is shrunk only on a real insert. autoDeposit and sweep rely on
            // this to pass the leftover on to the next bag.
            incoming.shrink((int) accepted);
        }
        return accepted;
    }

    public static long extract(ItemStack bag, ResourceLocation id, long requested, boolean simulate) {
        if (!isBag(bag) || requested <= 0 || MoneybagCurrencies.resolve(id) == Items.AIR) return 0;
        MoneybagContents data = contents(bag);
        // Never takes more than the stored balance, so a request for 50 against 20 stored returns
        // 20.
        long extracted = Math.min(requested, data.count(id));
        if (!simulate && extracted > 0) setContents(bag, data.withCount(id, data.count(id) - extracted));
        return extracted;
    }

    public static void refund(ItemStack bag, ResourceLocation id, long amount) {
        if (amount <= 0) return;
        MoneybagContents data = contents(bag);
        // Unlike insert, no capacity, bag or currency check applies here. addExact throws rather
        // than wrapping past Long.MAX_VALUE.
        setContents(bag, data.withCount(id, Math.addExact(data.count(id), amount)));
    }

    public static int autoDeposit(Player player, ItemStack incoming) {
        if (!canAct(player) || !MoneybagCurrencies.accepts(incoming)) return 0;
        int original = incoming.getCount();
        for (ItemStack bag : carried(player)) {
            // Only bags in automatic mode take deposits, filled in carried order.
            if (!contents(bag).automatic()) continue;
            insert(bag, incoming, false);
            if (incoming.isEmpty()) break;
        }
        int accepted = original - incoming.getCount();
        if (accepted > 0) player.getInventory().setChanged();
        return accepted;
    }

    public static void sweep(Player player) {
        if (!canAct(player)) return;
        List<ItemStack> bags = carried(player).stream()
            .filter(bag -> contents(bag).automatic())
            .toList();
        if (bags.isEmpty()) return;
        long moved = 0;
        // Each accepted loose stack spills across automatic bags in order until it is empty or
        // every bag is full.
        for (ItemStack stack : looseStacks(player)) if (MoneybagCurrencies.accepts(stack)) {
            for (ItemStack bag : bags) {
                moved += insert(bag, stack, false);
                if (stack.isEmpty()) break;
            }
        }
        if (moved > 0) changed(player);
    }

    public static long depositInventory(Player player, ItemStack bag) {
        // Totals the per-currency amounts deposited into this one bag.
        return depositInventoryByCurrency(player, bag).values().stream().mapToLong(Long::longValue).sum();
    }

    public static Map<ResourceLocation, Long> depositInventoryByCurrency(Player player, ItemStack bag) {
        if (!canAct(player) || !isBag(bag)) return Map.of();
        Map<ResourceLocation, Long> deposited = new LinkedHashMap<>();
        // Deposits into the given bag whether or not it is automatic. insert rejects non-currency
        // stacks, including the bag itself if it sits in the off hand.
        for (ItemStack stack : looseStacks(player)) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
            long amount = insert(bag, stack, false);
            if (amount > 0) deposited.merge(id, amount, Long::sum);
        }
        if (!deposited.isEmpty()) changed(player);
        return Collections.unmodifiableMap(deposited);
    }

    public static int withdraw(Player player, ItemStack bag) {
        ResourceLocation id = selected(bag);
        if (!canAct(player) || !isBag(bag) || id == null || MoneybagCurrencies.resolve(id) == Items.AIR) return 0;
        ItemStack template = new ItemStack(MoneybagCurrencies.resolve(id));
        // At most one stack of the selected currency is withdrawn per call.
        int wanted = (int) Math.min(template.getMaxStackSize(), contents(bag).count(id));
        int room = 0;
        // Empty slots count as a full stack of room, and matching partial stacks count their
        // headroom. The scan stops once enough room is found. With wanted 64 and a stack of 60
        // first, room becomes 4, then 68 at the next empty slot.
        for (ItemStack stack : player.getInventory().items) {
            if (stack.isEmpty()) room += template.getMaxStackSize();
            else if (ItemStack.isSameItemSameComponents(stack, template))
                room += Math.max(0, stack.getMaxStackSize() - stack.getCount());
            if (room >= wanted) break;
        }
        int amount = Math.min(wanted, room);
        if (amount == 0) return 0;
        // Taking from the bag before placing is safe because the room count guarantees every taken
        // item fits.
        extract(bag, id, amount, false);
        int remaining = amount;
        // Partial matching stacks are topped up first, then empty slots receive new stacks.
        for (ItemStack stack : player.getInventory().items) {
            if (stack.isEmpty() || !ItemStack.isSameItemSameComponents(stack, template)) continue;
            int moved = Math.min(remaining, Math.max(0, stack.getMaxStackSize() - stack.getCount()));
            stack.grow(moved);
            remaining -= moved;
        }
        for (int slot = 0; slot < player.getInventory().items.size() && remaining > 0; slot++) {
            if (!player.getInventory().items.get(slot).isEmpty()) continue;
            int moved = Math.min(remaining, template.getMaxStackSize());
            player.getInventory().items.set(slot, template.copyWithCount(moved));
            remaining -= moved;
        }
        // Automatic mode is switched off on every carried bag, since sweep or autoDeposit would
        // otherwise move the withdrawn items straight back in.
        for (ItemStack carried : carried(player)) setContents(carried, contents(carried).withAutomatic(false));
        changed(player);
        return amount;
    }

    public static void cycle(Player player, int direction) {
        ItemStack bag = player.getMainHandItem();
        // Works only while sneaking, on the main-hand bag, with a step of exactly 1 or -1.
        if (!canAct(player) || !player.isShiftKeyDown() || !isBag(bag) || Math.abs(direction) != 1) return;
        List<ResourceLocation> ids = displayedCurrencies(bag);
        if (ids.isEmpty()) return;
        // floorMod wraps in both directions. With three ids and index 0 selected, a step of -1
        // moves to index 2.
        ResourceLocation next = ids.get(Math.floorMod(ids.indexOf(selected(bag)) + direction, ids.size()));
        setContents(bag, contents(bag).withSelected(next));
        changed(player);
        player.displayClientMessage(Component.translatable("message.gugs.moneybag.selected", name(next), contents(bag).count(next)), true);
    }

    public static void toggle(Player player) {
        ItemStack bag = player.getMainHandItem();
        if (!canAct(player) || !isBag(bag)) return;
        boolean automatic = !contents(bag).automatic();
        setContents(bag, contents(bag).withAutomatic(automatic));
        changed(player);
        player.displayClientMessage(Component.translatable(automatic ? "message.gugs.moneybag.auto" : "message.gugs.moneybag.manual"), true);
    }

    public static Component name(ResourceLocation id) {
        return MoneybagCurrencies.resolve(id) == Items.AIR ? Component.literal(id.toString()) : new ItemStack(MoneybagCurrencies.resolve(id)).getHoverName();
    }

    public static List<ItemStack> looseStacks(Player player) {
        // The list is new, but the stacks are the live inventory stacks, so shrinking them changes
        // the player's items.
        List<ItemStack> stacks = new ArrayList<>(player.getInventory().items);
        stacks.add(player.getOffhandItem());
        return stacks;
    }

    public static long available(Player player, ItemStack template) {
        long total = 0;
        // Loose stacks must match both item and components. Bag balances count only for plain
        // templates, and the min caps the sum at Long.MAX_VALUE instead of overflowing.
        for (ItemStack stack : looseStacks(player)) if (ItemStack.isSameItemSameComponents(stack, template)) total += stack.getCount();
        if (MoneybagCurrencies.isPlain(template)) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(template.getItem());
            for (ItemStack bag : carried(player)) total += Math.min(Long.MAX_VALUE - total, contents(bag).count(id));
        }
        return total;
    }

    public static int pay(Player player, ItemStack template, int requested) {
        // The whole amount must be available up front, so a payment is never left half-taken.
        if (!canAct(player) || requested <= 0 || available(player, template) < requested) return 0;
        int remaining = requested;
        // Loose stacks are spent first, then bags in carried order. With 3 loose and 10 in the
        // first bag, a request for 8 takes 3 loose and 5 from the bag.
        for (ItemStack stack : looseStacks(player)) if (ItemStack.isSameItemSameComponents(stack, template)) {
            int taken = Math.min(remaining, stack.getCount());
            stack.shrink(taken);
            remaining -= taken;
        }
        if (remaining > 0 && MoneybagCurrencies.isPlain(template)) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(template.getItem());
            for (ItemStack bag : carried(player)) remaining -= (int) extract(bag, id, remaining, false);
        }
        player.getInventory().setChanged();
        return requested - remaining;
    }

    public static List<ItemStack> balanceSnapshots(Player player) {
        List<ItemStack> result = new ArrayList<>();
        // Yields one snapshot per bag per currency, without merging equal currencies across bags.
        for (ItemStack bag : carried(player)) contents(bag).balances().forEach((id, count) -> {
            // Stored ids whose item is no longer registered are skipped.
            if (MoneybagCurrencies.resolve(id) == Items.AIR) return;
            ItemStack stack = new ItemStack(MoneybagCurrencies.resolve(id));
            stack.setCount((int) Math.min(Integer.MAX_VALUE, count));
            result.add(stack);
        });
        return result;
    }

    public static void changed(Player player) {
        player.getInventory().setChanged();
        // Sends the open container's changed slots to the client.
        player.containerMenu.broadcastChanges();
    }
}
