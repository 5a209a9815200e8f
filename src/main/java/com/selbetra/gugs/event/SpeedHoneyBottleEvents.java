/*
 * Once every 20 player ticks on the server, finds the first speed honey bottle in a real player's
 * inventory and adds stored time to it until the item's maximum is reached. The amount added is 20
 * ticks times a multiplier. The multiplier is 8 in the bumblezone dimension when that mod is
 * loaded; otherwise it is 1 plus the number of flowers, bee nests and beehives in the 3x3x3 cube
 * around the player, capped at 7. Only one bottle is charged per pass, even when several are
 * carried.
 */
package com.selbetra.gugs.event;

import com.selbetra.gugs.item.SpeedHoneyBottleItem;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * 速度蜂蜜瓶的存储时间积累事件处理器
 * <p>
 * 每秒对拥有蜂蜜瓶的玩家增加蜂蜜瓶的存储时间
 */
@EventBusSubscriber(modid = "gugs")
public final class SpeedHoneyBottleEvents {
    private static final int ACCUMULATION_INTERVAL_TICKS = 20;  // 每20ticks累积一次（约1秒）
    /**
     * Caps the counted blocks so the environment multiplier tops out at 1 + 7 = 8, the same as the
     * bumblezone multiplier.
     */
    private static final int MAX_ENVIRONMENT_BLOCKS = 7;
    private static final int BUMBLEZONE_MULTIPLIER = 8;
    /**
     * Compared against the player's current dimension id; used only after the mod is confirmed
     * loaded.
     */
    private static final ResourceLocation BUMBLEZONE_DIMENSION = ResourceLocation.fromNamespaceAndPath("the_bumblezone", "the_bumblezone");

    private SpeedHoneyBottleEvents() {
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // 仅在服务端处理
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Fake players are skipped, so they never charge bottles.
        if (player instanceof FakePlayer) {
            return;
        }

        // 限制累积频率：每20ticks累积一次
        if (player.tickCount % ACCUMULATION_INTERVAL_TICKS != 0) {
            return;
        }

        // 检查玩家是否携带蜂蜜瓶
        ItemStack bottle = findFirstBottle(player);
        if (bottle.isEmpty()) {
            return;
        }

        // 如果已经达到存储上限，停止累积
        if (SpeedHoneyBottleItem.getStoredTime(bottle) >= SpeedHoneyBottleItem.MAX_STORED_TIME) {
            return;
        }

        // 计算蜂蜜瓶的倍率
        int multiplier = getAccumulationMultiplier(player);

        // 按累积间隔增加蜂蜜瓶的存储时间，并乘以倍率
        long accumulatedTicks = (long) ACCUMULATION_INTERVAL_TICKS * multiplier;
        SpeedHoneyBottleItem.addStoredTime(bottle, accumulatedTicks);
    }

    /**
     * 查找玩家背包中的第一个蜂蜜瓶物品
     */
    private static ItemStack findFirstBottle(ServerPlayer player) {
        // 遍历所有物品栏
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            // Matches by item class, and the stack returned is the one held in the slot, so adding
            // time to it changes the inventory item directly; earlier slots win when several
            // bottles are carried.
            if (stack.getItem() instanceof SpeedHoneyBottleItem) {
                return stack;
            }
        }

        return ItemStack.EMPTY;
    }

    private static int getAccumulationMultiplier(ServerPlayer player) {
        if (isInBumblezone(player)) {
            return BUMBLEZONE_MULTIPLIER;
        }

        // Outside the bumblezone the multiplier is at least 1 even with no flowers or hives
        // nearby.
        int nearbyBlocks = countNearbyFlowersAndHives(player);
        return 1 + nearbyBlocks;
    }

    private static boolean isInBumblezone(ServerPlayer player) {
        // Without the mod loaded this is always false, so the dimension comparison never decides
        // the multiplier.
        if (!ModList.get().isLoaded("the_bumblezone")) {
            return false;
        }

        return player.level().dimension().location().equals(BUMBLEZONE_DIMENSION);
    }

    private static int countNearbyFlowersAndHives(ServerPlayer player) {
        // The cube spans one block below to one block above the player's feet position, 27
        // positions in all, including the positions the player occupies.
        BlockPos center = player.blockPosition();
        int count = 0;

        for (int xOffset = -1; xOffset <= 1; xOffset++) {
            for (int yOffset = -1; yOffset <= 1; yOffset++) {
                for (int zOffset = -1; zOffset <= 1; zOffset++) {
                    BlockPos pos = center.offset(xOffset, yOffset, zOffset);
                    BlockState state = player.level().getBlockState(pos);

                    if (!isFlowerOrHive(state)) {
                        continue;
                    }

                    count++;
                    // Stops scanning as soon as the cap is reached instead of checking the
                    // remaining positions.
                    if (count >= MAX_ENVIRONMENT_BLOCKS) {
                        return MAX_ENVIRONMENT_BLOCKS;
                    }
                }
            }
        }

        return count;
    }

    private static boolean isFlowerOrHive(BlockState state) {
        // Any block in the flowers tag counts, along with both bee nests and beehives.
        return state.is(BlockTags.FLOWERS) || state.is(Blocks.BEE_NEST) || state.is(Blocks.BEEHIVE);
    }
}
