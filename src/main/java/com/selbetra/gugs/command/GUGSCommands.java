/*
 * Registers the /gugs command tree and implements its handlers. The handlers grant stored
 * speed-honey time to each target's first speed-honey bottle, wipe acceleration records and loaded
 * accelerator entities, and confirm or cancel a battery abandon or inheritance. They also add to,
 * query or clear a player's battery binding. Each handler fetches the server-wide
 * SpeedHoneyAccelerationManager or BatteryManager per call, edits inventory stacks in place, then
 * pushes menu updates so the client sees the change. Every handler returns Brigadier's int result,
 * which is 0 on failure and otherwise 1 or the number of players changed.
 */
package com.selbetra.gugs.command;

import com.selbetra.gugs.battery.BatteryAbandonConfirmation;
import com.selbetra.gugs.battery.BatteryInheritanceConfirmation;
import com.selbetra.gugs.battery.BatteryManager;
import com.selbetra.gugs.blockentity.BatteryBlockEntity;
import com.selbetra.gugs.component.BatteryData;
import com.selbetra.gugs.component.ModDataComponents;
import com.selbetra.gugs.entity.SpeedHoneyAcceleratorEntity;
import com.selbetra.gugs.item.ModItems;
import com.selbetra.gugs.item.SpeedHoneyBottleItem;
import com.selbetra.gugs.speedhoney.SpeedHoneyAccelerationManager;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.LongArgumentType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.UuidArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

/**
 * Lets the event bus find the static onRegisterCommands listener and run it when
 * RegisterCommandsEvent fires, so no manual registration call is needed.
 */
@EventBusSubscriber(modid = "gugs")
public final class GUGSCommands {
    /**
     * The class is used only through its static members.
     */
    private GUGSCommands() {
    }

    /**
     * Brigadier checks the argument ranges before any handler runs. The ticks argument must lie
     * between 1 and SpeedHoneyBottleItem.MAX_STORED_TIME, and the amount argument between 1 and
     * Integer.MAX_VALUE, so the handlers never see zero or negative input.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // Every subtree except battery abandon and inherit requires permission level 2, so any
        // player can confirm or cancel their own pending abandon or inheritance.
        event.getDispatcher().register(Commands.literal("gugs")
                .then(Commands.literal("add_speedhoney")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.argument("targets", EntityArgument.players())
                                .then(Commands.argument("ticks", LongArgumentType.longArg(1, SpeedHoneyBottleItem.MAX_STORED_TIME))
                                        .executes(context -> addSpeedHoney(
                                                EntityArgument.getPlayers(context, "targets"),
                                                LongArgumentType.getLong(context, "ticks"),
                                                context.getSource()
                                        ))
                                )
                        )
                )
                .then(Commands.literal("speedhoney")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.literal("clearall")
                                .executes(context -> clearAll(context.getSource().getServer(), context.getSource()))
                        )
                        .then(Commands.literal("clearplayer")
                                .then(Commands.argument("player", EntityArgument.player())
                                        .executes(context -> clearPlayer(
                                                context.getSource().getServer(),
                                                EntityArgument.getPlayer(context, "player"),
                                                context.getSource()
                                        ))
                                )
                        )
                )
                .then(Commands.literal("battery")
                        .then(Commands.literal("abandon")
                                .then(Commands.literal("confirm")
                                        .executes(context -> confirmBatteryAbandon(context.getSource()))
                                )
                                .then(Commands.literal("cancel")
                                        .executes(context -> cancelBatteryAbandon(context.getSource()))
                                )
                        )
                        .then(Commands.literal("inherit")
                                .then(Commands.literal("confirm")
                                        .then(Commands.argument("token", UuidArgument.uuid())
                                                .executes(context -> confirmBatteryInheritance(
                                                        context.getSource(), UuidArgument.getUuid(context, "token")))
                                        )
                                )
                                .then(Commands.literal("cancel")
                                        .then(Commands.argument("token", UuidArgument.uuid())
                                                .executes(context -> cancelBatteryInheritance(
                                                        context.getSource(), UuidArgument.getUuid(context, "token")))
                                        )
                                )
                        )
                        .then(Commands.literal("add")
                                .requires(source -> source.hasPermission(2))
                                .then(Commands.argument("player", EntityArgument.player())
                                        .then(Commands.argument("amount", IntegerArgumentType.integer(1, Integer.MAX_VALUE))
                                                .executes(context -> addBatteryGeneration(
                                                        EntityArgument.getPlayer(context, "player"),
                                                        IntegerArgumentType.getInteger(context, "amount"),
                                                        context.getSource()
                                                ))
                                        )
                                )
                        )
                        .then(Commands.literal("query")
                                .requires(source -> source.hasPermission(2))
                                .then(Commands.argument("player", EntityArgument.player())
                                        .executes(context -> queryBattery(
                                                EntityArgument.getPlayer(context, "player"),
                                                context.getSource()
                                        ))
                                )
                        )
                        .then(Commands.literal("clear")
                                .requires(source -> source.hasPermission(2))
                                .then(Commands.argument("player", EntityArgument.player())
                                        .executes(context -> clearBatteryBinding(
                                                EntityArgument.getPlayer(context, "player"),
                                                context.getSource()
                                        ))
                                )
                        )
                )
        );
    }

    /**
     * The amount credited is newTime minus oldTime, not the requested ticks, so a bottle that
     * gains nothing counts as a failure. With one target the message names that player and the
     * result is 0 or 1. With several targets, players without a bottle are skipped silently and
     * the result is the number of players changed.
     */
    private static int addSpeedHoney(Collection<ServerPlayer> targetPlayers, long ticks, CommandSourceStack source) {
        // A selector that resolves to exactly one player takes this branch even if it was written
        // as a multi-player selector such as @a.
        if (targetPlayers.size() == 1) {
            ServerPlayer targetPlayer = targetPlayers.iterator().next();
            ItemStack bottle = findFirstBottle(targetPlayer);
            if (bottle.isEmpty()) {
                source.sendFailure(Component.translatable("commands.gugs.add_speedhoney.single.failure", targetPlayer.getDisplayName()));
                return 0;
            }

            // Example: stored 100, ticks 50, and addStoredTime returns 150, so addedTime is 50 and
            // that figure is reported. If addStoredTime returned 100 instead, addedTime would be 0
            // and the command fails.
            long oldTime = SpeedHoneyBottleItem.getStoredTime(bottle);
            long newTime = SpeedHoneyBottleItem.addStoredTime(bottle, ticks);
            long addedTime = newTime - oldTime;
            if (addedTime <= 0L) {
                source.sendFailure(Component.translatable("commands.gugs.add_speedhoney.single.failure", targetPlayer.getDisplayName()));
                return 0;
            }

            // The bottle is the live inventory stack, so it is already modified; this only marks
            // the inventory dirty and sends the new slot contents to the client.
            synchronizeInventory(targetPlayer);
            source.sendSuccess(() -> Component.translatable(
                    "commands.gugs.add_speedhoney.single.success",
                    targetPlayer.getDisplayName(),
                    addedTime
            ), true);
            return 1;
        }

        // Only players whose bottle actually gained time are counted and summed. Example: three
        // targets, one without a bottle and two gaining 50 each, give 2 players and 100 ticks.
        int modifiedPlayerCount = 0;
        long totalAddedTime = 0L;
        for (ServerPlayer targetPlayer : targetPlayers) {
            ItemStack bottle = findFirstBottle(targetPlayer);
            if (bottle.isEmpty()) {
                continue;
            }

            long oldTime = SpeedHoneyBottleItem.getStoredTime(bottle);
            long newTime = SpeedHoneyBottleItem.addStoredTime(bottle, ticks);
            long addedTime = newTime - oldTime;
            if (addedTime <= 0L) {
                continue;
            }

            synchronizeInventory(targetPlayer);
            modifiedPlayerCount++;
            totalAddedTime += addedTime;
        }

        if (modifiedPlayerCount <= 0) {
            source.sendFailure(Component.translatable("commands.gugs.add_speedhoney.multiple.failure"));
            return 0;
        }

        // These copies exist because the lambda passed to sendSuccess can only capture effectively
        // final locals.
        int finalModifiedPlayerCount = modifiedPlayerCount;
        long finalTotalAddedTime = totalAddedTime;
        source.sendSuccess(() -> Component.translatable(
                "commands.gugs.add_speedhoney.multiple.success",
                finalModifiedPlayerCount,
                finalTotalAddedTime
        ), true);
        // Returning the count lets the command result reflect how many players changed, for
        // example 2 in the case above.
        return modifiedPlayerCount;
    }

    /**
     * Record removal and entity removal are counted separately, and the message reports the larger
     * count rather than the sum. Example: 4 records cleared and 3 loaded entities discarded report
     * 4. The result is 1 even when nothing was removed.
     */
    private static int clearAll(MinecraftServer server, CommandSourceStack source) {
        SpeedHoneyAccelerationManager manager = SpeedHoneyAccelerationManager.get(server);
        int recordCount = manager.clearAll();
        int entityCount = discardLoadedAccelerators(server, null);
        source.sendSuccess(() -> Component.translatable(
                "commands.gugs.speedhoney.clearall.success",
                Math.max(recordCount, entityCount)
        ), true);
        return 1;
    }

    /**
     * Works like clearAll, but limited to the target's UUID for both the manager's records and the
     * loaded accelerator entities.
     */
    private static int clearPlayer(MinecraftServer server, ServerPlayer targetPlayer, CommandSourceStack source) {
        var ownerUuid = targetPlayer.getUUID();
        SpeedHoneyAccelerationManager manager = SpeedHoneyAccelerationManager.get(server);
        int recordCount = manager.clearOwner(ownerUuid);
        int entityCount = discardLoadedAccelerators(server, ownerUuid);
        source.sendSuccess(() -> Component.translatable(
                "commands.gugs.speedhoney.clearplayer.success",
                targetPlayer.getDisplayName(),
                Math.max(recordCount, entityCount)
        ), true);
        return 1;
    }

    // A null owner matches every accelerator.
    private static int discardLoadedAccelerators(MinecraftServer server, java.util.UUID ownerUuid) {
        // Matches are collected first and discarded afterwards, so no entity is removed while a
        // level's entity iteration is still running.
        List<SpeedHoneyAcceleratorEntity> accelerators = new ArrayList<>();
        // Only entities currently loaded in each server level are visited; accelerators in
        // unloaded chunks are neither discarded nor counted.
        for (ServerLevel level : server.getAllLevels()) {
            for (var entity : level.getAllEntities()) {
                if (entity instanceof SpeedHoneyAcceleratorEntity accelerator
                        && (ownerUuid == null || accelerator.isOwnedBy(ownerUuid))) {
                    accelerators.add(accelerator);
                }
            }
        }
        for (SpeedHoneyAcceleratorEntity accelerator : accelerators) {
            accelerator.discard();
        }
        return accelerators.size();
    }

    /**
     * Scans slots from index 0 upward and returns the live stack, not a copy, so the caller's
     * addStoredTime writes straight into the player's inventory. Returns ItemStack.EMPTY when no
     * slot holds a bottle, and callers test isEmpty() for that case.
     */
    private static ItemStack findFirstBottle(ServerPlayer player) {
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack.getItem() instanceof SpeedHoneyBottleItem) {
                return stack;
            }
        }
        return ItemStack.EMPTY;
    }

    /**
     * setChanged marks the inventory dirty, and broadcastChanges sends changed slots of the
     * player's own inventory menu. When another container is open it is broadcast too, since that
     * menu may also display the player's inventory slots.
     */
    private static void synchronizeInventory(ServerPlayer player) {
        player.getInventory().setChanged();
        player.inventoryMenu.broadcastChanges();
        if (player.containerMenu != player.inventoryMenu) {
            player.containerMenu.broadcastChanges();
        }
    }

    /**
     * getPlayerOrException throws when the source is not a player, such as the console. The catch
     * turns that, or any failure inside confirm, into result 0 with no message. The result is 1
     * only when confirm returns true.
     */
    private static int confirmBatteryAbandon(CommandSourceStack source) {
        try {
            ServerPlayer player = source.getPlayerOrException();
            return BatteryAbandonConfirmation.confirm(player) ? 1 : 0;
        } catch (Exception exception) {
            return 0;
        }
    }

    /**
     * For a player source this returns 1 whatever cancel did, because nothing here checks whether
     * an abandon was pending.
     */
    private static int cancelBatteryAbandon(CommandSourceStack source) {
        try {
            ServerPlayer player = source.getPlayerOrException();
            BatteryAbandonConfirmation.cancel(player);
            return 1;
        } catch (Exception exception) {
            return 0;
        }
    }

    /**
     * The token typed in the command is passed unchanged to BatteryInheritanceConfirmation, which
     * decides whether it is accepted. Any exception, including a non-player source, yields 0.
     */
    private static int confirmBatteryInheritance(CommandSourceStack source, UUID token) {
        try {
            return BatteryInheritanceConfirmation.confirm(source.getPlayerOrException(), token) ? 1 : 0;
        } catch (Exception exception) {
            return 0;
        }
    }

    /**
     * Mirrors confirmBatteryInheritance: 1 only when cancel returns true, and 0 on false or on any
     * exception.
     */
    private static int cancelBatteryInheritance(CommandSourceStack source, UUID token) {
        try {
            return BatteryInheritanceConfirmation.cancel(source.getPlayerOrException(), token) ? 1 : 0;
        } catch (Exception exception) {
            return 0;
        }
    }

    /**
     * The target needs an existing battery record, otherwise the command fails with the not-bound
     * message. A negative return from addGeneration is treated as failure and sends no message.
     * The difference is computed in long, so it cannot overflow int. Example: generation 5 raised
     * to 8 reports 3 added, even if amount was larger.
     */
    private static int addBatteryGeneration(ServerPlayer target, int amount, CommandSourceStack source) {
        BatteryManager manager = BatteryManager.get(source.getServer());
        BatteryManager.BatteryRecord oldRecord = manager.getRecord(target.getUUID());
        if (oldRecord == null) {
            source.sendFailure(Component.translatable("commands.gugs.battery.no_bound", target.getDisplayName()));
            return 0;
        }

        int oldGeneration = oldRecord.generation();
        int newGeneration = manager.addGeneration(target.getUUID(), amount);
        if (newGeneration < 0) {
            return 0;
        }

        // The inventory item is located by the old record's batteryId and updated to match the
        // manager's new generation.
        synchronizeBatteryItem(target, oldRecord.batteryId(), newGeneration, manager);
        long actuallyAdded = (long) newGeneration - oldGeneration;
        source.sendSuccess(() -> Component.translatable("commands.gugs.battery.add.success", target.getDisplayName(), actuallyAdded), true);
        return 1;
    }

    private static int queryBattery(ServerPlayer target, CommandSourceStack source) {
        BatteryManager.BatteryRecord record = BatteryManager.get(source.getServer()).getRecord(target.getUUID());
        if (record == null) {
            source.sendFailure(Component.translatable("commands.gugs.battery.no_bound", target.getDisplayName()));
            return 0;
        }
        // The false flag sends the result only to the command source, without broadcasting it to
        // other operators.
        source.sendSuccess(() -> Component.translatable("commands.gugs.battery.query",
                target.getDisplayName(), record.generation(), BatteryData.MAX_GENERATION), false);
        return 1;
    }

    // A battery reaching the maximum generation is replaced by a creative battery.
    private static void synchronizeBatteryItem(ServerPlayer target, java.util.UUID batteryId, int generation, BatteryManager manager) {
        // Only the first stack whose BatteryData has this batteryId is updated, and then the
        // method returns. If no stack matches, nothing changes here, although the manager already
        // holds the new generation.
        for (int slot = 0; slot < target.getInventory().getContainerSize(); slot++) {
            ItemStack stack = target.getInventory().getItem(slot);
            BatteryData data = stack.get(ModDataComponents.BATTERY_DATA.get());
            if (data == null || !data.batteryId().equals(batteryId)) {
                continue;
            }

            // The test is exact equality with MAX_GENERATION. On a match, the battery stack is
            // replaced by a new creative battery, and the manager is told to complete the record
            // using the owner and battery IDs stored on the item.
            if (generation == BatteryData.MAX_GENERATION) {
                ItemStack creative = new ItemStack(ModItems.CREATIVE_BATTERY.get());
                target.getInventory().setItem(slot, creative);
                manager.complete(data.ownerId(), data.batteryId());
            } else {
                // Any other generation is written back onto the same stack as a BatteryData that
                // differs only in its generation.
                stack.set(ModDataComponents.BATTERY_DATA.get(), data.withGeneration(generation));
            }
            // Sync runs once after the single matching slot has changed, then the scan stops.
            synchronizeInventory(target);
            return;
        }
    }

    /**
     * Steps run in this order: clear the placed block's data if its chunk is loaded, strip
     * matching item data from the inventory, ask the manager to abandon the record, then drop any
     * pending abandon confirmation. The success message is sent only when abandon returns true.
     */
    private static int clearBatteryBinding(ServerPlayer target, CommandSourceStack source) {
        MinecraftServer server = source.getServer();
        BatteryManager manager = BatteryManager.get(server);
        BatteryManager.BatteryRecord record = manager.getRecord(target.getUUID());
        if (record == null) {
            source.sendFailure(Component.translatable("commands.gugs.battery.no_bound", target.getDisplayName()));
            return 0;
        }

        clearLoadedBatteryBlock(server, record);
        clearBatteryItems(target, record.batteryId());
        boolean cleared = manager.abandon(target.getUUID(), record.batteryId());
        if (!cleared) {
            source.sendFailure(Component.translatable("commands.gugs.battery.no_bound", target.getDisplayName()));
            return 0;
        }

        // Drops any pending abandon confirmation for this player, which no longer has a binding.
        BatteryAbandonConfirmation.clear(target.getUUID());
        synchronizeInventory(target);
        source.sendSuccess(() -> Component.translatable("commands.gugs.battery.clear.success", target.getDisplayName()), true);
        return 1;
    }

    /**
     * Does nothing when the record has no dimension or position, when that level is missing, or
     * when the chunk is not loaded. That way getBlockEntity is never called on an unloaded
     * position. blockToSectionCoord turns a block coordinate into a chunk coordinate, so x = 33
     * maps to chunk 2 and x = -1 to chunk -1.
     */
    private static void clearLoadedBatteryBlock(MinecraftServer server, BatteryManager.BatteryRecord record) {
        if (record.dimension() == null || record.blockPos() == null) {
            return;
        }

        ServerLevel level = server.getLevel(record.dimension());
        if (level == null) {
            return;
        }

        BlockPos pos = record.blockPos();
        if (!level.hasChunk(SectionPos.blockToSectionCoord(pos.getX()), SectionPos.blockToSectionCoord(pos.getZ()))) {
            return;
        }

        // Data is cleared only when the block entity matches both the battery ID and the owner ID,
        // so a different battery now standing at the same position is left alone.
        if (level.getBlockEntity(pos) instanceof BatteryBlockEntity battery
                && battery.matches(record.batteryId(), record.ownerId())) {
            battery.clearBatteryData();
        }
    }

    /**
     * Unlike synchronizeBatteryItem, this checks every slot and strips BatteryData from each
     * matching stack. The stacks themselves stay in the inventory with the component removed.
     */
    private static void clearBatteryItems(ServerPlayer player, java.util.UUID batteryId) {
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            BatteryData data = stack.get(ModDataComponents.BATTERY_DATA.get());
            if (data != null && data.batteryId().equals(batteryId)) {
                stack.remove(ModDataComponents.BATTERY_DATA.get());
            }
        }
    }
}
