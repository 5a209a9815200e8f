/*
 * Server-to-client snapshot of a Laninos time acceleration, plus the client-side state that
 * replays it tick by tick. handle stores the snapshot in static fields on the main thread,
 * clamping the values and deciding whether the acceleration is still running. advanceClientTime is
 * then called repeatedly and returns the day time to show, or null when nothing should change. A
 * finished or invalid snapshot still yields its target time once, while outside the overworld the
 * state is cleared instead.
 */
package com.selbetra.gugs.network;

import com.selbetra.gugs.feature.laninos.LaninosTimeAccelerationManager;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record SyncLaninosTimeAccelerationPayload(
        long startDayTime,
        long targetDayTime,
        int elapsedTicks,
        int durationTicks,
        boolean active
) implements CustomPacketPayload {
    public static final Type<SyncLaninosTimeAccelerationPayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("gugs", "sync_laninos_time_acceleration")
    );

    public static final StreamCodec<ByteBuf, SyncLaninosTimeAccelerationPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_LONG, SyncLaninosTimeAccelerationPayload::startDayTime,
            ByteBufCodecs.VAR_LONG, SyncLaninosTimeAccelerationPayload::targetDayTime,
            ByteBufCodecs.VAR_INT, SyncLaninosTimeAccelerationPayload::elapsedTicks,
            ByteBufCodecs.VAR_INT, SyncLaninosTimeAccelerationPayload::durationTicks,
            ByteBufCodecs.BOOL, SyncLaninosTimeAccelerationPayload::active,
            SyncLaninosTimeAccelerationPayload::new
    );

    /**
     * This client state is shared by handle, advanceClientTime and clearClientState. Because it is
     * static, only one acceleration is tracked at a time.
     */
    private static boolean clientActive;
    /**
     * Set when a snapshot arrives not running, so the next advance call returns the target time
     * once and then stops.
     */
    private static boolean clientFinalTimePending;
    private static long clientStartDayTime;
    private static long clientTargetDayTime;
    private static int clientElapsedTicks;
    private static int clientDurationTicks;

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static void handle(SyncLaninosTimeAccelerationPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            if (!context.player().level().dimension().equals(Level.OVERWORLD)) {
                clearClientState();
                return;
            }

            clientStartDayTime = payload.startDayTime();
            clientTargetDayTime = payload.targetDayTime();
            // Negative durations become 0, and elapsed is clamped into the range 0 to duration.
            // With duration 100, an elapsed of 150 becomes 100 and an elapsed of -5 becomes 0.
            clientDurationTicks = Math.max(0, payload.durationTicks());
            clientElapsedTicks = Math.clamp(payload.elapsedTicks(), 0, clientDurationTicks);
            // Running only if the server says so, time remains, and the target lies after the
            // start. For example, start 1000, target 6000, duration 100 and elapsed 40 is active;
            // a target of 1000 or an elapsed of 100 is not.
            clientActive = payload.active()
                    && clientDurationTicks > 0
                    && clientTargetDayTime > clientStartDayTime
                    && clientElapsedTicks < clientDurationTicks;
            // Every snapshot that is not running sets the pending flag, so the client lands on
            // targetDayTime once, even if the run was cut short or the values were invalid.
            clientFinalTimePending = !clientActive;
        });
    }

    public static Long advanceClientTime() {
        // The pending final time takes priority over everything else and is consumed on its first
        // read.
        if (clientFinalTimePending) {
            clientFinalTimePending = false;
            return clientTargetDayTime;
        }

        if (!clientActive) {
            // Null tells the caller that no acceleration is running and no final time is pending.
            return null;
        }

        // Elapsed advances before interpolating, so the first call after a snapshot at elapsed 0
        // yields the time for tick 1, not the start time.
        clientElapsedTicks = Math.min(clientElapsedTicks + 1, clientDurationTicks);
        long interpolatedTime = LaninosTimeAccelerationManager.calculateInterpolatedTime(
                clientStartDayTime,
                clientTargetDayTime,
                clientElapsedTicks,
                clientDurationTicks
        );

        // On the last tick the exact target is returned and the acceleration stops. For example,
        // with duration 100, elapsed moves from 99 to 100 and targetDayTime comes back.
        if (clientElapsedTicks >= clientDurationTicks) {
            clientActive = false;
            return clientTargetDayTime;
        }

        return interpolatedTime;
    }

    /**
     * Returns to idle with no pending final time, so advanceClientTime returns null until another
     * snapshot arrives.
     */
    public static void clearClientState() {
        clientActive = false;
        clientFinalTimePending = false;
        clientStartDayTime = 0L;
        clientTargetDayTime = 0L;
        clientElapsedTicks = 0;
        clientDurationTicks = 0;
    }
}
