/*
 * Ties a placed battery to one player through the server-wide BatteryManager. A use either shows
 * the owner the battery's generation or, when sneaking on an unbound or stale battery, binds it,
 * and offers to move an existing binding instead. Placing from an item hands the item's data to
 * the manager, which returns the generation to keep or a negative value that rejects the copy.
 * Replacing the block with a different one reports a bound battery to the manager as carried.
 */
package com.selbetra.gugs.block;

import com.selbetra.gugs.battery.BatteryInheritanceConfirmation;
import com.selbetra.gugs.battery.BatteryInteractionCooldowns;
import com.selbetra.gugs.battery.BatteryManager;
import com.selbetra.gugs.blockentity.BatteryBlockEntity;
import com.selbetra.gugs.component.BatteryData;
import com.selbetra.gugs.component.ModDataComponents;
import com.mojang.serialization.MapCodec;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.util.FakePlayer;

public class BatteryBlock extends AbstractBatteryBlock {
    public static final MapCodec<BatteryBlock> CODEC = simpleCodec(BatteryBlock::new);

    public BatteryBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BatteryBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        return interactWithBattery(level, pos, player);
    }

    @Override
    protected ItemInteractionResult useItemOn(
        ItemStack stack,
        BlockState state,
        Level level,
        BlockPos pos,
        Player player,
        InteractionHand hand,
        BlockHitResult hitResult
    ) {
        // With an item in hand, only a sneaking main-hand use is treated as a battery interaction;
        // any other result passes to the default block use.
        if (hand == InteractionHand.MAIN_HAND && player.isShiftKeyDown()) {
            InteractionResult result = interactWithBattery(level, pos, player);
            return result == InteractionResult.SUCCESS
                ? ItemInteractionResult.SUCCESS
                : ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
        }
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    private InteractionResult interactWithBattery(Level level, BlockPos pos, Player player) {
        // Fake players get PASS before any binding or message can happen.
        if (player instanceof FakePlayer) {
            return InteractionResult.PASS;
        }
        // The client only answers SUCCESS; every binding decision is made on the server.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        if (!(player instanceof ServerPlayer serverPlayer)
            || !(level instanceof ServerLevel serverLevel)
            || !(level.getBlockEntity(pos) instanceof BatteryBlockEntity battery)) {
            return InteractionResult.PASS;
        }

        BatteryManager manager = BatteryManager.get(serverLevel.getServer());
        // A battery that claims an owner is checked against the manager's record; when they agree
        // the click succeeds, and the owner sees the generation only when tryAcquireStatus allows
        // it.
        if (battery.isBound()) {
            boolean validBinding = manager.isBoundBattery(battery.getOwnerId(), battery.getBatteryId());
            if (validBinding) {
                if (battery.isOwnedBy(serverPlayer.getUUID()) && BatteryInteractionCooldowns.tryAcquireStatus(serverPlayer)) {
                    BatteryManager.sendGenerationActionBar(serverPlayer, battery.getGeneration());
                }
                return InteractionResult.SUCCESS;
            }
            // A binding the manager does not recognise is wiped, so the block is handled as
            // unbound from here on.
            battery.clearBatteryData();
        }

        // Binding requires a sneak; a plain click on an unbound battery returns PASS.
        if (!player.isShiftKeyDown()) {
            return InteractionResult.PASS;
        }

        // A player whose battery is bound elsewhere is offered to move the binding here; without a
        // prompt they are told it is already bound.
        if (manager.hasBoundBattery(serverPlayer.getUUID())) {
            if (!BatteryInheritanceConfirmation.request(serverPlayer, battery)) {
                serverPlayer.sendSystemMessage(Component.translatable("message.gugs.battery.already_bound"), true);
            }
            return InteractionResult.SUCCESS;
        }

        // A fresh random id names this battery, and the block entity is bound only after the
        // manager accepts it, so a refused bind leaves the block unchanged.
        UUID batteryId = UUID.randomUUID();
        boolean bound = manager.bind(serverPlayer.getUUID(), batteryId, serverLevel.dimension(), pos);
        if (!bound) {
            serverPlayer.sendSystemMessage(Component.translatable("message.gugs.battery.already_bound"), true);
            return InteractionResult.SUCCESS;
        }

        battery.bind(batteryId, serverPlayer.getUUID());
        serverPlayer.sendSystemMessage(Component.translatable("message.gugs.battery.bound"), true);
        return InteractionResult.SUCCESS;
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);

        // Data is restored only on the server, and only when the new block entity is a battery.
        if (!(level instanceof ServerLevel serverLevel)
            || !(level.getBlockEntity(pos) instanceof BatteryBlockEntity battery)) {
            return;
        }

        // An item without battery data places an unbound battery, and clearBatteryData resets the
        // entity to that state.
        BatteryData data = stack.get(ModDataComponents.BATTERY_DATA.get());
        if (data == null) {
            battery.clearBatteryData();
            return;
        }

        // The manager decides whether this placed copy is accepted; a negative result leaves the
        // block unbound and tells a placing player it is an invalid copy.
        int authoritativeGeneration = BatteryManager.get(serverLevel.getServer())
            .claimPlacement(serverLevel.getServer(), data, serverLevel.dimension(), pos);
        if (authoritativeGeneration < 0) {
            battery.clearBatteryData();
            if (placer instanceof ServerPlayer player) {
                player.sendSystemMessage(Component.translatable("message.gugs.battery.invalid_copy"), true);
            }
            return;
        }

        // The item's generation is replaced by the manager's value before it is stored.
        battery.setBatteryData(data.withGeneration(authoritativeGeneration));
    }

    @Override
    protected void onRemove(BlockState oldState, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Only a bound battery replaced by a different block on the server is reported, and this
        // runs before super discards the block entity whose ids it reads.
        if (oldState.getBlock() != newState.getBlock()
            && level instanceof ServerLevel serverLevel
            && level.getBlockEntity(pos) instanceof BatteryBlockEntity battery
            && battery.isBound()) {
            BatteryManager.get(serverLevel.getServer())
                .markCarried(battery.getOwnerId(), battery.getBatteryId(), serverLevel.dimension(), pos);
        }
        super.onRemove(oldState, level, pos, newState, movedByPiston);
    }
}
