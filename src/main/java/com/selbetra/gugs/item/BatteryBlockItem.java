/*
 * Adds a sneak-use-in-air action to the battery's block item. When the held stack carries battery
 * data owned by the user, a server player is sent an abandon confirmation for that battery id.
 * Every other use passes, so normal handling goes on, and placement is inherited from BlockItem.
 */
package com.selbetra.gugs.item;

import com.selbetra.gugs.battery.BatteryAbandonConfirmation;
import com.selbetra.gugs.component.BatteryData;
import com.selbetra.gugs.component.ModDataComponents;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/**
 * Places a battery that keeps its binding. Used in the air while sneaking, the owner's own
 * battery asks whether to abandon it.
 */
public class BatteryBlockItem extends BlockItem {
    public BatteryBlockItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        BatteryData data = stack.get(ModDataComponents.BATTERY_DATA.get());
        // Any one of three misses passes: not sneaking, no battery component on the stack, or an
        // owner UUID that is not the player's.
        if (!player.isShiftKeyDown() || data == null || !data.ownerId().equals(player.getUUID())) {
            return InteractionResultHolder.pass(stack);
        }
        // Only the server instance sends the request, while both sides still claim the use.
        if (player instanceof ServerPlayer serverPlayer) {
            BatteryAbandonConfirmation.request(serverPlayer, data.batteryId());
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
    }
}
