/*
 * Adds a hammer recipe that turns a flat 3x3 block layout into a Create crushing wheel.
 * onLeftClickBlock filters the event step by step: the start of a click, the recipe enabled in
 * Config, Create loaded, a real player, a ForgeHammerItem in the main hand, the server side, and
 * an andesite casing clicked. From that point the click is cancelled. If the eight surrounding
 * blocks match, all nine become air, one crushing wheel item drops at the centre and a smithing
 * sound plays; otherwise the player gets an action-bar message. Blocks are compared by registry id
 * only.
 */
package com.selbetra.gugs.compat.create;

import com.selbetra.gugs.Config;
import com.selbetra.gugs.item.ForgeHammerItem;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * 在加载 Create 模组时为锻锤提供额外的粉碎轮配方。
 * 玩家手持锻锤左键点击 3x3 结构中心的安山机壳（四边为安山合金块、四角为磨制安山岩）时，
 * 会销毁该结构并掉落一个粉碎轮。
 */
public final class CrushingWheelHammerHandler {
    private static final ResourceLocation POLISHED_ANDESITE_ID = ResourceLocation.fromNamespaceAndPath("minecraft",
            "polished_andesite");
    private static final ResourceLocation ANDESITE_ALLOY_BLOCK_ID = ResourceLocation.fromNamespaceAndPath("create",
            "andesite_alloy_block");
    private static final ResourceLocation ANDESITE_CASING_ID = ResourceLocation.fromNamespaceAndPath("create",
            "andesite_casing");
    private static final ResourceLocation CRUSHING_WHEEL_ID = ResourceLocation.fromNamespaceAndPath("create",
            "crushing_wheel");

    @SubscribeEvent
    public void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        // Only the START action is handled, so the recipe runs once per click rather than once for
        // each action of the click.
        if (event.getAction() != PlayerInteractEvent.LeftClickBlock.Action.START) {
            return;
        }

        if (!Config.ENABLE_CRUSHING_WHEEL_HAMMER_RECIPE.get()) {
            return; // 本配方在配置中被禁用
        }

        if (!ModList.get().isLoaded("create")) {
            return; // 没有 Create 模组，无需执行额外配方
        }

        if (event.getEntity() instanceof FakePlayer) {
            return; // 忽略 FakePlayer
        }

        ItemStack hammerStack = event.getEntity().getMainHandItem();
        if (!(hammerStack.getItem() instanceof ForgeHammerItem)) {
            return; // 不是我们的锻锤
        }

        // Client-side copies of the event stop here, so world changes and drops happen only on the
        // server.
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return; // 仅在服务器上执行
        }

        BlockPos centerPos = event.getPos();
        BlockState centerState = level.getBlockState(centerPos);
        if (!isBlock(centerState, ANDESITE_CASING_ID)) {
            return; // 只响应点击中心的安山机壳
        }

        // Cancelling before the structure check means a casing struck with the hammer is never
        // broken the normal way, even when the layout is wrong or the wheel item is missing.
        event.setCanceled(true);

        if (!matchesStructure(level, centerPos)) {
            event.getEntity()
                    .displayClientMessage(Component.translatable("message.gugs.crushing_wheel.invalid_structure")
                            .withStyle(ChatFormatting.WHITE), true);
            return;
        }

        // Looked up at use time. A missing registration leaves the structure intact and shows no
        // message.
        Optional<Item> crushingWheelItem = BuiltInRegistries.ITEM.getOptional(CRUSHING_WHEEL_ID);
        if (crushingWheelItem.isEmpty()) {
            return; // 粉碎轮未注册
        }

        removeStructure(level, centerPos);
        spawnCrushingWheel(level, centerPos, crushingWheelItem.get());
        level.playSound(null, centerPos, SoundEvents.SMITHING_TABLE_USE, SoundSource.BLOCKS, 1.0F, 1.0F);
    }

    /**
     * The layout lies on the clicked block's Y level: polished andesite at the corners, andesite
     * alloy blocks on the edges and the casing in the middle. For example, a centre at (10,64,10)
     * needs polished andesite at (9,64,9) and an alloy block at (10,64,9). The checks stop at the
     * first mismatch.
     */
    private static boolean matchesStructure(ServerLevel level, BlockPos centerPos) {
        return isBlock(level.getBlockState(centerPos.offset(-1, 0, -1)), POLISHED_ANDESITE_ID)
                && isBlock(level.getBlockState(centerPos.offset(0, 0, -1)), ANDESITE_ALLOY_BLOCK_ID)
                && isBlock(level.getBlockState(centerPos.offset(1, 0, -1)), POLISHED_ANDESITE_ID)
                && isBlock(level.getBlockState(centerPos.offset(-1, 0, 0)), ANDESITE_ALLOY_BLOCK_ID)
                && isBlock(level.getBlockState(centerPos), ANDESITE_CASING_ID)
                && isBlock(level.getBlockState(centerPos.offset(1, 0, 0)), ANDESITE_ALLOY_BLOCK_ID)
                && isBlock(level.getBlockState(centerPos.offset(-1, 0, 1)), POLISHED_ANDESITE_ID)
                && isBlock(level.getBlockState(centerPos.offset(0, 0, 1)), ANDESITE_ALLOY_BLOCK_ID)
                && isBlock(level.getBlockState(centerPos.offset(1, 0, 1)), POLISHED_ANDESITE_ID);
    }

    private static boolean isBlock(BlockState state, ResourceLocation expectedId) {
        // Compares only the block's registry key, so any block state of the expected block
        // matches.
        return expectedId.equals(BuiltInRegistries.BLOCK.getKey(state.getBlock()));
    }

    private static void removeStructure(ServerLevel level, BlockPos centerPos) {
        // Clears all nine cells, centre included, on the same Y level as the clicked block.
        for (int xOffset = -1; xOffset <= 1; xOffset++) {
            for (int zOffset = -1; zOffset <= 1; zOffset++) {
                BlockPos targetPos = centerPos.offset(xOffset, 0, zOffset);
                // UPDATE_ALL notifies neighbours and sends the change to clients.
                level.setBlock(targetPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
    }

    private static void spawnCrushingWheel(ServerLevel level, BlockPos centerPos, Item crushingWheelItem) {
        // Adding 0.5 on each axis places the item at the middle of the cleared casing cell.
        ItemEntity resultEntity = new ItemEntity(level, centerPos.getX() + 0.5, centerPos.getY() + 0.5,
                centerPos.getZ() + 0.5, new ItemStack(crushingWheelItem));
        // Applies the standard pickup delay before the dropped wheel can be collected.
        resultEntity.setDefaultPickUpDelay();
        level.addFreshEntity(resultEntity);
    }
}
