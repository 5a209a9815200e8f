/*
 * Implements a carrying item that keeps up to four kinds of item stacks in the PACKAGE_CONTENTS
 * data component of its own stack. When the player uses it in the main hand while aiming at air, a
 * non-empty offhand stack is stored; with an empty offhand, contents are handed back to the
 * inventory. Each operation reads the component, edits the entry list, writes it back through
 * setContents and then runs completeSuccessfulOperation. Only the server changes stacks; the
 * client just returns a sided success. The stored contents also decide the displayed name and the
 * enchantment glint.
 */
package com.selbetra.gugs.item;

import com.selbetra.gugs.component.ModDataComponents;
import com.selbetra.gugs.component.PackageContents;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.common.util.FakePlayer;

public class PackageItem extends Item {
    /**
     * Caps how many distinct entries the package holds. Adding to an entry that already matches
     * the stored item does not count against it.
     */
    public static final int MAX_STORED_TYPES = 4;
    /**
     * At the game's 20 ticks per second, this is one second between successful uses.
     */
    public static final int COOLDOWN_TICKS = 20;

    public PackageItem(Properties properties) {
        super(properties);
    }

    /**
     * A stack without the component yields EMPTY, so callers never get null.
     */
    public static PackageContents getContents(ItemStack packageStack) {
        return packageStack.getOrDefault(ModDataComponents.PACKAGE_CONTENTS.get(), PackageContents.EMPTY);
    }

    public static boolean hasContents(ItemStack packageStack) {
        return !getContents(packageStack).isEmpty();
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack packageStack = player.getItemInHand(hand);

        // Off-hand use passes, since the offhand is the slot that holds the stack to be stored.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResultHolder.pass(packageStack);
        }

        // FakePlayer is NeoForge's automated player, used by machines and blocks, so they cannot
        // operate the package.
        if (player instanceof FakePlayer) {
            return InteractionResultHolder.fail(packageStack);
        }

        // Any block hit, ignoring fluids, passes the use on, so the package only acts when aimed
        // at air.
        HitResult hitResult = getPlayerPOVHitResult(level, player, ClipContext.Fluid.NONE);
        if (hitResult.getType() != HitResult.Type.MISS) {
            return InteractionResultHolder.pass(packageStack);
        }

        if (player.getCooldowns().isOnCooldown(this)) {
            return InteractionResultHolder.fail(packageStack);
        }

        // A non-empty offhand always means storing, even when the package has contents; extracting
        // needs an empty offhand.
        ItemStack offhandStack = player.getOffhandItem();
        if (!offhandStack.isEmpty()) {
            return tryStore(level, player, packageStack, offhandStack);
        }

        PackageContents contents = getContents(packageStack);
        if (contents.isEmpty()) {
            return InteractionResultHolder.pass(packageStack);
        }

        return tryExtract(level, player, packageStack, contents);
    }

    private InteractionResultHolder<ItemStack> tryStore(
            Level level,
            Player player,
            ItemStack packageStack,
            ItemStack offhandStack
    ) {
        // Validation runs before contents are read, so a rejected stack never touches the package.
        StoreFailure failure = validateStoredStack(offhandStack);
        if (failure != StoreFailure.NONE) {
            displayFailureMessage(player, failure);
            return InteractionResultHolder.fail(packageStack);
        }

        PackageContents contents = getContents(packageStack);
        if (contents.size() > MAX_STORED_TYPES) {
            displayFailureMessage(player, StoreFailure.PACKAGE_FULL);
            return InteractionResultHolder.fail(packageStack);
        }

        List<ItemStack> entries = contents.copyEntries();
        // A matching entry is merged into even when all four type slots are used.
        int matchingIndex = findMatchingEntry(entries, offhandStack);

        if (matchingIndex >= 0) {
            ItemStack storedStack = entries.get(matchingIndex);
            // Each entry holds at most one normal stack of its item. For example, 50 cobblestone
            // stored with a limit of 64 leaves a space of 14; a 20-count offhand stores 14 and
            // keeps 6.
            int storageLimit = storedStack.getMaxStackSize();
            int availableSpace = storageLimit - storedStack.getCount();

            if (availableSpace <= 0) {
                displayFailureMessage(player, StoreFailure.SAME_ITEM_FULL);
                return InteractionResultHolder.fail(packageStack);
            }

            int storedAmount = Math.min(availableSpace, offhandStack.getCount());

            // Only the server mutates stacks and awards the cooldown; the client answers with
            // sidedSuccess so the hand still animates.
            if (!level.isClientSide) {
                storedStack.grow(storedAmount);
                offhandStack.shrink(storedAmount);
                setContents(packageStack, entries);
                completeSuccessfulOperation(level, player);
            }

            return InteractionResultHolder.sidedSuccess(packageStack, level.isClientSide);
        }

        // A new item type needs a free entry, so four existing entries reject it.
        if (entries.size() >= MAX_STORED_TYPES) {
            displayFailureMessage(player, StoreFailure.PACKAGE_FULL);
            return InteractionResultHolder.fail(packageStack);
        }

        // Clamps the new entry to one stack. For example, a 16-count offhand of a 16-stacking item
        // moves all 16.
        int storedAmount = Math.min(offhandStack.getCount(), offhandStack.getMaxStackSize());
        if (storedAmount <= 0) {
            return InteractionResultHolder.fail(packageStack);
        }

        if (!level.isClientSide) {
            // The copy is taken before shrinking, because shrinking the offhand to zero would
            // leave an empty stack to copy from.
            ItemStack storedStack = offhandStack.copyWithCount(storedAmount);
            entries.add(storedStack);
            offhandStack.shrink(storedAmount);
            setContents(packageStack, entries);
            completeSuccessfulOperation(level, player);
        }

        return InteractionResultHolder.sidedSuccess(packageStack, level.isClientSide);
    }

    private InteractionResultHolder<ItemStack> tryExtract(
            Level level,
            Player player,
            ItemStack packageStack,
            PackageContents contents
    ) {
        if (!level.isClientSide) {
            List<ItemStack> entries = contents.copyEntries();

            // Sneaking empties every entry at once; otherwise only the first entry comes out, and
            // new types are appended, so the first is the one stored earliest.
            if (player.isShiftKeyDown()) {
                for (ItemStack entry : entries) {
                    giveToInventoryOrDrop(player, entry);
                }
                setContents(packageStack, List.of());
            } else {
                // The list cannot be empty here, because use returns before extracting from an
                // empty package.
                ItemStack extractedStack = entries.removeFirst();
                giveToInventoryOrDrop(player, extractedStack);
                setContents(packageStack, entries);
            }

            completeSuccessfulOperation(level, player);
        }

        return InteractionResultHolder.sidedSuccess(packageStack, level.isClientSide);
    }

    /**
     * Rejects empty stacks, any package item, and any stack whose components differ from its
     * item's defaults, such as a renamed or enchanted one. As a result, stored entries always have
     * default components.
     */
    private static StoreFailure validateStoredStack(ItemStack stack) {
        if (stack.isEmpty()) {
            return StoreFailure.NOT_ALLOWED;
        }

        if (stack.getItem() instanceof PackageItem) {
            return StoreFailure.NOT_ALLOWED;
        }

        if (!stack.getComponentsPatch().isEmpty()) {
            return StoreFailure.NOT_ALLOWED;
        }

        return StoreFailure.NONE;
    }

    /**
     * Returns the index of the first entry with the same item and components, or -1 when there is
     * none.
     */
    private static int findMatchingEntry(List<ItemStack> entries, ItemStack candidate) {
        for (int index = 0; index < entries.size(); index++) {
            ItemStack storedStack = entries.get(index);
            if (ItemStack.isSameItemSameComponents(storedStack, candidate)) {
                return index;
            }
        }

        return -1;
    }

    /**
     * An empty list is written as the EMPTY constant, so hasContents turns false and the name and
     * glint go back to the empty form.
     */
    private static void setContents(ItemStack packageStack, List<ItemStack> entries) {
        if (entries.isEmpty()) {
            packageStack.set(ModDataComponents.PACKAGE_CONTENTS.get(), PackageContents.EMPTY);
            return;
        }

        packageStack.set(ModDataComponents.PACKAGE_CONTENTS.get(), new PackageContents(entries));
    }

    /**
     * The entry is copied so the list element is left unchanged. Partial stacks are filled before
     * empty slots are used, and anything left over is dropped at the player.
     */
    private static void giveToInventoryOrDrop(Player player, ItemStack sourceStack) {
        ItemStack remainingStack = sourceStack.copy();
        Inventory inventory = player.getInventory();

        mergeIntoExistingStacks(inventory, remainingStack);
        moveIntoEmptySlots(inventory, remainingStack);

        if (!remainingStack.isEmpty()) {
            player.drop(remainingStack, false);
        }
    }

    private static void mergeIntoExistingStacks(Inventory inventory, ItemStack remainingStack) {
        // Only the inventory's main item list is scanned, so offhand and armor slots are never
        // filled.
        for (int slot = 0; slot < inventory.items.size() && !remainingStack.isEmpty(); slot++) {
            ItemStack inventoryStack = inventory.items.get(slot);

            if (!inventoryStack.isEmpty() && ItemStack.isSameItemSameComponents(inventoryStack, remainingStack)) {
                int stackLimit = inventoryStack.getMaxStackSize();
                int availableSpace = stackLimit - inventoryStack.getCount();

                if (availableSpace > 0) {
                    int movedAmount = Math.min(availableSpace, remainingStack.getCount());
                    inventoryStack.grow(movedAmount);
                    remainingStack.shrink(movedAmount);
                }
            }
        }
    }

    private static void moveIntoEmptySlots(Inventory inventory, ItemStack remainingStack) {
        for (int slot = 0; slot < inventory.items.size() && !remainingStack.isEmpty(); slot++) {
            ItemStack inventoryStack = inventory.items.get(slot);

            if (inventoryStack.isEmpty()) {
                // Each empty slot gets at most one full stack. For example, 100 items of a
                // 64-stacking type fill one slot with 64, then the next with 36.
                int movedAmount = Math.min(remainingStack.getCount(), remainingStack.getMaxStackSize());
                inventory.items.set(slot, remainingStack.copyWithCount(movedAmount));
                remainingStack.shrink(movedAmount);
            }
        }
    }

    /**
     * Runs only on the server after a store or extract has changed stacks. Marking the inventory
     * changed makes sure the edited stacks are synced.
     */
    private void completeSuccessfulOperation(Level level, Player player) {
        player.getCooldowns().addCooldown(this, COOLDOWN_TICKS);
        player.awardStat(Stats.ITEM_USED.get(this));

        BlockPos playerPosition = player.blockPosition();
        // Passing null as the player makes the sound play for everyone nearby, the user included.
        level.playSound(
                null,
                playerPosition,
                SoundEvents.ITEM_PICKUP,
                SoundSource.PLAYERS,
                0.8F,
                1.0F
        );

        player.getInventory().setChanged();
    }

    private static void displayFailureMessage(Player player, StoreFailure failure) {
        // The message is built only on the server so it is shown once. The true flag puts it in
        // the action bar above the hotbar, not in chat.
        if (player.level().isClientSide) {
            return;
        }

        // NONE maps to empty text, though callers only pass real failures.
        Component message = switch (failure) {
            case NONE -> Component.empty();
            case NOT_ALLOWED -> Component.translatable("message.gugs.package.item_not_allowed");
            case SAME_ITEM_FULL -> Component.translatable("message.gugs.package.same_item_full");
            case PACKAGE_FULL -> Component.translatable("message.gugs.package.full");
        };

        player.displayClientMessage(message.copy().withStyle(ChatFormatting.WHITE), true);
    }

    @Override
    public Component getName(ItemStack stack) {
        if (hasContents(stack)) {
            return Component.translatable("item.gugs.package.filled");
        }

        return Component.translatable("item.gugs.package.empty");
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return hasContents(stack);
    }

    /**
     * NONE means validation passed. The other values pick which failure message the player sees.
     */
    private enum StoreFailure {
        NONE,
        NOT_ALLOWED,
        SAME_ITEM_FULL,
        PACKAGE_FULL
    }
}
