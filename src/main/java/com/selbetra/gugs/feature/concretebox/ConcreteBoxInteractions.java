/*
 * Handles sneaking right-clicks on the concrete box block at lowest priority. With an empty main
 * hand the player is offered a 64 stack of the box's output; holding a dye recolors the box, with
 * an overlay message and a chime, while other held items leave the event alone. Fake players are
 * always refused. Concrete is handed out only when the whole stack fits: tryGiveFullStack plans
 * the insert on copies of the 36 slots, filling matching stacks and then empty slots, main
 * inventory before hotbar, and writes back only when nothing remains.
 */
package com.selbetra.gugs.feature.concretebox;

import com.selbetra.gugs.block.ModBlocks;
import com.selbetra.gugs.blockentity.ConcreteBoxBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class ConcreteBoxInteractions {
    private static final int INVENTORY_SLOTS = Inventory.INVENTORY_SIZE;
    private static final int HOTBAR_SLOTS = 9;
    /**
     * 36 - 9 = 27 main inventory slots, which occupy indices 9 to 35.
     */
    private static final int MAIN_INVENTORY_SLOTS = INVENTORY_SLOTS - HOTBAR_SLOTS;
    private static final int MANUAL_OUTPUT_COUNT = 64;

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();

        BlockPos pos = event.getPos();
        if (!level.getBlockState(pos).is(ModBlocks.CONCRETE_BOX.get())) {
            return;
        }

        Player player = event.getEntity();
        // Any fake player click on the box is cancelled with FAIL, before the sneak and hand
        // checks, so automated users never interact with it.
        if (player instanceof FakePlayer) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
            return;
        }

        // These cases return without cancelling, so normal block use proceeds; a FALSE use-block
        // state means block use was already denied.
        if (event.getUseBlock() == TriState.FALSE || event.getHand() != InteractionHand.MAIN_HAND || !player.isShiftKeyDown() || player.isSpectator()) {
            return;
        }

        ItemStack heldStack = player.getMainHandItem();
        DyeColor requestedColor = ConcreteBoxContents.findDyeColor(heldStack);
        // A non-dye item falls through to normal handling instead of being treated as an output
        // request.
        if (!heldStack.isEmpty() && requestedColor == null) {
            return;
        }

        // Cancelled on both sides so the client also stops, with sidedSuccess reporting the result
        // per side.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.sidedSuccess(level.isClientSide()));

        // Only the server does the work, and only when the block entity exists and has not been
        // removed.
        if (level instanceof ServerLevel serverLevel
                && player instanceof ServerPlayer serverPlayer
                && level.getBlockEntity(pos) instanceof ConcreteBoxBlockEntity box
                && !box.isRemoved()) {
            if (heldStack.isEmpty()) {
                // The boolean result is ignored; when the stack does not fit, the inventory is
                // left unchanged.
                tryGiveFullStack(serverPlayer, box.createOutputStack(MANUAL_OUTPUT_COUNT));
            } else if (requestedColor != null && box.tryChangeColor(requestedColor)) {
                serverPlayer.displayClientMessage(
                        Component.translatable("message.gugs.concrete_box.changed", ConcreteBoxContents.getConcreteName(requestedColor)),
                        true
                );
                serverLevel.playSound(null, pos, SoundEvents.NOTE_BLOCK_CHIME.value(), SoundSource.BLOCKS, 0.8F, 1.0F);
            }
        }
    }

    private static boolean tryGiveFullStack(ServerPlayer player, ItemStack output) {
        if (output.isEmpty()) {
            return false;
        }

        Inventory inventory = player.getInventory();
        // Planning on copies means a stack that fails to fit part-way leaves the real inventory
        // untouched.
        ItemStack[] planned = new ItemStack[INVENTORY_SLOTS];
        boolean[] changed = new boolean[INVENTORY_SLOTS];
        for (int slot = 0; slot < INVENTORY_SLOTS; slot++) {
            planned[slot] = inventory.items.get(slot).copy();
        }

        int remaining = output.getCount();
        int inventoryLimit = inventory.getMaxStackSize();
        for (int order = 0; order < INVENTORY_SLOTS && remaining > 0; order++) {
            int slot = getInsertionSlot(order);
            ItemStack existing = planned[slot];
            // The first pass only tops up stacks with the same item and components.
            if (existing.isEmpty() || !ItemStack.isSameItemSameComponents(existing, output)) {
                continue;
            }

            // Room is bounded by both the inventory limit and the item's own maximum stack size.
            int limit = Math.min(inventoryLimit, existing.getMaxStackSize());
            int available = Math.max(0, limit - existing.getCount());
            int inserted = Math.min(remaining, available);
            if (inserted > 0) {
                existing.grow(inserted);
                changed[slot] = true;
                remaining -= inserted;
            }
        }

        for (int order = 0; order < INVENTORY_SLOTS && remaining > 0; order++) {
            int slot = getInsertionSlot(order);
            if (!planned[slot].isEmpty()) {
                continue;
            }

            // E.g. 64 concrete with 40 already in slot 9: the first pass adds 24 there, then this
            // pass puts the remaining 40 into the first empty slot in insertion order.
            int inserted = Math.min(remaining, Math.min(inventoryLimit, output.getMaxStackSize()));
            if (inserted > 0) {
                planned[slot] = output.copyWithCount(inserted);
                changed[slot] = true;
                remaining -= inserted;
            }
        }

        // Not everything fits, so nothing is committed and the caller gets false.
        if (remaining > 0) {
            return false;
        }

        // Only slots the plan touched are replaced, leaving other stacks as their original
        // objects.
        for (int slot = 0; slot < INVENTORY_SLOTS; slot++) {
            if (changed[slot]) {
                inventory.items.set(slot, planned[slot]);
            }
        }

        inventory.setChanged();
        player.inventoryMenu.broadcastChanges();
        // An open container menu is also synced so the client sees the new items there too.
        if (player.containerMenu != player.inventoryMenu) {
            player.containerMenu.broadcastChanges();
        }
        return true;
    }

    // Main inventory slots are filled before the hotbar
    private static int getInsertionSlot(int order) {
        // Order 0 to 26 maps to slots 9 to 35, and order 27 to 35 maps to slots 0 to 8.
        return order < MAIN_INVENTORY_SLOTS ? order + HOTBAR_SLOTS : order - MAIN_INVENTORY_SLOTS;
    }
}
