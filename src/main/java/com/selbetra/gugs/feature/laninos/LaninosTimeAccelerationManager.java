/*
 * Stores one server-wide time acceleration run as saved data and moves the day time smoothly from
 * a start value to a target over a set number of ticks. start begins a run and notifies the
 * level's players. tick must then be called once per game tick: it advances the elapsed count,
 * sets the day time through smoothstep easing, and at the end snaps to the target, deactivates and
 * notifies again. Between those two points clients get state only through synchronizeWithPlayer.
 * save and load persist the five fields, and load drops any run that is invalid or already
 * finished.
 */
package com.selbetra.gugs.feature.laninos;

import com.selbetra.gugs.network.SyncLaninosTimeAccelerationPayload;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.neoforge.network.PacketDistributor;

public final class LaninosTimeAccelerationManager extends SavedData {
    private static final String DATA_NAME = "gugs_laninos_time_acceleration";

    private static final String ACTIVE_TAG = "Active";
    private static final String START_DAY_TIME_TAG = "StartDayTime";
    private static final String TARGET_DAY_TIME_TAG = "TargetDayTime";
    private static final String ELAPSED_TICKS_TAG = "ElapsedTicks";
    private static final String DURATION_TICKS_TAG = "DurationTicks";

    /**
     * Builds a fresh manager when no data exists and uses load for stored data. The data fix type
     * is null.
     */
    private static final Factory<LaninosTimeAccelerationManager> FACTORY = new Factory<>(
            LaninosTimeAccelerationManager::new,
            LaninosTimeAccelerationManager::load,
            null
    );

    /**
     * True only while a run is in progress. Only one run can be active at a time.
     */
    private boolean active;
    private long startDayTime;
    private long targetDayTime;
    /**
     * Counts ticks of the current run. load keeps it within 0..durationTicks.
     */
    private int elapsedTicks;
    private int durationTicks;

    /**
     * Always reads from the overworld's storage, so every dimension shares one instance.
     */
    public static LaninosTimeAccelerationManager get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(FACTORY, DATA_NAME);
    }

    public boolean start(ServerLevel level, long startDayTime, long targetDayTime, int durationTicks) {
        // Refuses to start while a run is active, when the duration is zero or negative, or when
        // the target is not after the start, so time only ever moves forward.
        if (active || durationTicks <= 0 || targetDayTime <= startDayTime) {
            return false;
        }

        this.active = true;
        this.startDayTime = startDayTime;
        this.targetDayTime = targetDayTime;
        this.elapsedTicks = 0;
        this.durationTicks = durationTicks;

        setDirty();
        this.synchronizeWithPlayers(level);
        return true;
    }

    public void tick(ServerLevel level) {
        if (!active) {
            return;
        }

        // Guards against a state that start would have rejected and ends it instead of dividing by
        // zero.
        if (durationTicks <= 0 || targetDayTime <= startDayTime) {
            stop();
            return;
        }

        // The min keeps the count from passing durationTicks, so the eased progress never goes
        // beyond 1.
        elapsedTicks = Math.min(elapsedTicks + 1, durationTicks);
        long interpolatedTime = calculateInterpolatedTime(
                startDayTime,
                targetDayTime,
                elapsedTicks,
                durationTicks
        );

        level.setDayTime(interpolatedTime);

        // On the last tick the time is pinned to exactly the target, and all players receive the
        // state with active set to false.
        if (elapsedTicks >= durationTicks) {
            level.setDayTime(targetDayTime);
            active = false;
            setDirty();
            this.synchronizeWithPlayers(level);
            return;
        }

        // Mid-run ticks only mark the data for saving and send no packets.
        setDirty();
    }

    /**
     * Sends nothing when no run is active.
     */
    public void synchronizeWithPlayer(ServerPlayer player) {
        if (!active) {
            return;
        }

        PacketDistributor.sendToPlayer(player, this.createSynchronizationPayload());
    }

    public boolean isActive() {
        return active;
    }

    /**
     * For start 1000, target 13000 and duration 100: elapsed 50 gives progress 0.5, eased 0.5, so
     * 7000. Elapsed 25 gives 0.25, eased 0.15625, so 1000 + 1875 = 2875.
     */
    public static long calculateInterpolatedTime(
            long startDayTime,
            long targetDayTime,
            int elapsedTicks,
            int durationTicks
    ) {
        // A zero or negative duration jumps straight to the target instead of dividing by it.
        if (durationTicks <= 0) {
            return targetDayTime;
        }

        // The clamp stops a negative or excess elapsed count from pushing the result outside
        // start..target.
        double progress = Math.clamp((double) elapsedTicks / durationTicks, 0.0, 1.0);

        // Smoothstep easing
        double smoothedProgress = progress * progress * (3.0 - 2.0 * progress);

        return startDayTime + Math.round((targetDayTime - startDayTime) * smoothedProgress);
    }

    private void synchronizeWithPlayers(ServerLevel level) {
        SyncLaninosTimeAccelerationPayload payload = this.createSynchronizationPayload();

        for (var player : level.players()) {
            PacketDistributor.sendToPlayer(player, payload);
        }
    }

    private SyncLaninosTimeAccelerationPayload createSynchronizationPayload() {
        return new SyncLaninosTimeAccelerationPayload(
                startDayTime,
                targetDayTime,
                elapsedTicks,
                durationTicks,
                active
        );
    }

    /**
     * Clears the counters but leaves the start and target values as they were.
     */
    private void stop() {
        this.active = false;
        this.elapsedTicks = 0;
        this.durationTicks = 0;
        setDirty();
    }

    private static LaninosTimeAccelerationManager load(
            CompoundTag tag,
            HolderLookup.Provider registries
    ) {
        LaninosTimeAccelerationManager manager = new LaninosTimeAccelerationManager();
        manager.active = tag.getBoolean(ACTIVE_TAG);
        manager.startDayTime = tag.getLong(START_DAY_TIME_TAG);
        manager.targetDayTime = tag.getLong(TARGET_DAY_TIME_TAG);
        manager.elapsedTicks = tag.getInt(ELAPSED_TICKS_TAG);
        manager.durationTicks = tag.getInt(DURATION_TICKS_TAG);

        // Missing tags read as 0, so data without a saved run ends up here as inactive with zeroed
        // counters.
        if (manager.durationTicks <= 0 || manager.targetDayTime <= manager.startDayTime) {
            manager.active = false;
            manager.elapsedTicks = 0;
            manager.durationTicks = 0;
        } else {
            manager.elapsedTicks = Math.clamp(
                    manager.elapsedTicks,
                    0,
                    manager.durationTicks
            );

            // A run saved at or past its end loads as inactive. The day time is not set to the
            // target here.
            if (manager.elapsedTicks >= manager.durationTicks) {
                manager.active = false;
            }
        }

        return manager;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putBoolean(ACTIVE_TAG, active);
        tag.putLong(START_DAY_TIME_TAG, startDayTime);
        tag.putLong(TARGET_DAY_TIME_TAG, targetDayTime);
        tag.putInt(ELAPSED_TICKS_TAG, elapsedTicks);
        tag.putInt(DURATION_TICKS_TAG, durationTicks);
        return tag;
    }
}
