/*
 * Tracks falling anvil entities for each dimension and, once they land or time out, removes
 * damaged-anvil blocks at or near their landing spot. track() registers an entity with its
 * expected landing position. tick(level) advances the tracked anvils first and then runs the
 * pending cleanups, each of which is deferred by one tick. Both maps are static and keyed by
 * dimension, so all levels share them, and clear() drops everything. An anvil that touches a
 * living entity is discarded with no cleanup, and one still falling after 100 ticks is discarded
 * and its landing column is scanned instead.
 */
package com.selbetra.gugs.hammer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public final class ForgeHammerAnvilManager {
    /**
     * A tracked anvil still alive after this many counted ticks is discarded.
     */
    private static final int MAX_LIFETIME_TICKS = 100;
    /**
     * A cleanup scheduled during a tick has its delay dropped from 1 to 0 in that same tick's
     * cleanup pass and runs on the next tick.
     */
    private static final int CLEANUP_DELAY_TICKS = 1;

    private static final Map<ResourceKey<Level>, Map<UUID, TrackedAnvil>> TRACKED_ANVILS =
            new HashMap<>();
    private static final Map<ResourceKey<Level>, List<PendingCleanup>> PENDING_CLEANUPS =
            new HashMap<>();

    private ForgeHammerAnvilManager() {
    }

    /**
     * Entries are keyed by entity UUID, so tracking the same entity again replaces its entry and
     * resets its age to 0.
     */
    public static void track(ServerLevel level, FallingBlockEntity entity, BlockPos expectedLandingPos) {
        TRACKED_ANVILS
                .computeIfAbsent(level.dimension(), key -> new HashMap<>())
                .put(
                        entity.getUUID(),
                        new TrackedAnvil(
                                entity,
                                expectedLandingPos.immutable(),
                                entity.blockPosition().immutable()
                        )
                );
    }

    public static void tick(ServerLevel level) {
        tickTrackedAnvils(level);
        tickPendingCleanups(level);
    }

    public static void clear() {
        TRACKED_ANVILS.clear();
        PENDING_CLEANUPS.clear();
    }

    private static void tickTrackedAnvils(ServerLevel level) {
        Map<UUID, TrackedAnvil> tracked = TRACKED_ANVILS.get(level.dimension());

        if (tracked == null || tracked.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<UUID, TrackedAnvil>> iterator = tracked.entrySet().iterator();

        while (iterator.hasNext()) {
            TrackedAnvil trackedAnvil = iterator.next().getValue();
            FallingBlockEntity fallingAnvil = trackedAnvil.entity;

            // A removed or dead entity has landed or been discarded elsewhere. A final position in
            // the expected column allows an exact cleanup, and anything else falls back to
            // scanning the column.
            if (fallingAnvil.isRemoved() || !fallingAnvil.isAlive()) {
                BlockPos finalPos = fallingAnvil.blockPosition().immutable();

                if (isReliableLandingPosition(finalPos, trackedAnvil.expectedLandingPos)) {
                    scheduleExactCleanup(level, finalPos, trackedAnvil.expectedLandingPos);
                } else {
                    scheduleFallbackCleanup(level, trackedAnvil.expectedLandingPos);
                }

                // Removal goes through the iterator so the map is not modified while it is being
                // iterated.
                iterator.remove();
                continue;
            }

            trackedAnvil.lastKnownPos = fallingAnvil.blockPosition().immutable();
            // This is set every tick so that an anvil which cannot be placed does not drop as an
            // item.
            fallingAnvil.dropItem = false;

            // A hit on a living entity removes the anvil before it lands, and no cleanup is
            // scheduled for it.
            if (hasLivingEntityCollision(fallingAnvil)) {
                fallingAnvil.discard();
                iterator.remove();
                continue;
            }

            // Age counts only the ticks the anvil was alive and touching no living entity.
            trackedAnvil.age++;

            if (trackedAnvil.age >= MAX_LIFETIME_TICKS) {
                fallingAnvil.discard();
                scheduleFallbackCleanup(level, trackedAnvil.expectedLandingPos);
                iterator.remove();
            }
        }

        // Empty inner maps are removed so that idle dimensions leave the early return above.
        if (tracked.isEmpty()) {
            TRACKED_ANVILS.remove(level.dimension());
        }
    }

    private static void tickPendingCleanups(ServerLevel level) {
        List<PendingCleanup> cleanups = PENDING_CLEANUPS.get(level.dimension());

        if (cleanups == null || cleanups.isEmpty()) {
            return;
        }

        Iterator<PendingCleanup> iterator = cleanups.iterator();

        while (iterator.hasNext()) {
            PendingCleanup cleanup = iterator.next();

            // The delay is checked before acting, so a cleanup runs only on a pass where its delay
            // is already 0.
            if (cleanup.delayTicks > 0) {
                cleanup.delayTicks--;
                continue;
            }

            // A null exactPos marks a fallback cleanup that scans the whole column.
            if (cleanup.exactPos != null) {
                removeDamagedAnvilIfPresent(level, cleanup.exactPos);
            } else {
                removeFallbackColumn(level, cleanup.expectedLandingPos);
            }

            iterator.remove();
        }

        if (cleanups.isEmpty()) {
            PENDING_CLEANUPS.remove(level.dimension());
        }
    }

    private static boolean hasLivingEntityCollision(FallingBlockEntity fallingAnvil) {
        // The anvil itself is excluded from the search, and only living entities that are alive
        // count.
        List<Entity> collisions = fallingAnvil.level().getEntities(
                fallingAnvil,
                fallingAnvil.getBoundingBox(),
                entity -> entity instanceof LivingEntity livingEntity && livingEntity.isAlive()
        );

        return !collisions.isEmpty();
    }

    /**
     * The landing is reliable only in the same X and Z column and within one block vertically.
     * With an expected position of (10, 64, 5), a final position of (10, 63, 5) passes, while (11,
     * 64, 5) or (10, 62, 5) fails.
     */
    private static boolean isReliableLandingPosition(BlockPos finalPos, BlockPos expectedLandingPos) {
        if (
                finalPos.getX() != expectedLandingPos.getX()
                        || finalPos.getZ() != expectedLandingPos.getZ()
        ) {
            return false;
        }

        return Math.abs(finalPos.getY() - expectedLandingPos.getY()) <= 1;
    }

    private static void scheduleExactCleanup(
            ServerLevel level,
            BlockPos exactPos,
            BlockPos expectedLandingPos
    ) {
        PENDING_CLEANUPS
                .computeIfAbsent(level.dimension(), key -> new ArrayList<>())
                .add(
                        new PendingCleanup(
                                exactPos.immutable(),
                                expectedLandingPos.immutable(),
                                CLEANUP_DELAY_TICKS
                        )
                );
    }

    private static void scheduleFallbackCleanup(ServerLevel level, BlockPos expectedLandingPos) {
        PENDING_CLEANUPS
                .computeIfAbsent(level.dimension(), key -> new ArrayList<>())
                .add(
                        new PendingCleanup(
                                null,
                                expectedLandingPos.immutable(),
                                CLEANUP_DELAY_TICKS
                        )
                );
    }

    /**
     * Checks six positions, from two blocks above the expected landing spot to three below it,
     * removing a damaged anvil wherever one is found.
     */
    private static void removeFallbackColumn(ServerLevel level, BlockPos expectedLandingPos) {
        removeDamagedAnvilIfPresent(level, expectedLandingPos.above(2));
        removeDamagedAnvilIfPresent(level, expectedLandingPos.above(1));
        removeDamagedAnvilIfPresent(level, expectedLandingPos);
        removeDamagedAnvilIfPresent(level, expectedLandingPos.below(1));
        removeDamagedAnvilIfPresent(level, expectedLandingPos.below(2));
        removeDamagedAnvilIfPresent(level, expectedLandingPos.below(3));
    }

    private static void removeDamagedAnvilIfPresent(ServerLevel level, BlockPos pos) {
        // Positions whose chunk is not loaded are skipped rather than read.
        if (
                !level.hasChunk(
                        SectionPos.blockToSectionCoord(pos.getX()),
                        SectionPos.blockToSectionCoord(pos.getZ())
                )
        ) {
            return;
        }

        // Only damaged anvils are removed, and every other block at the position is left
        // untouched.
        if (level.getBlockState(pos).is(Blocks.DAMAGED_ANVIL)) {
            level.removeBlock(pos, false);
        }
    }

    /**
     * Tracking state for one falling anvil. The age rises once per counted tick and is compared
     * with MAX_LIFETIME_TICKS.
     */
    private static final class TrackedAnvil {
        private final FallingBlockEntity entity;
        private final BlockPos expectedLandingPos;

        private BlockPos lastKnownPos;
        private int age;

        private TrackedAnvil(
                FallingBlockEntity entity,
                BlockPos expectedLandingPos,
                BlockPos lastKnownPos
        ) {
            this.entity = entity;
            this.expectedLandingPos = expectedLandingPos;
            this.lastKnownPos = lastKnownPos;
        }
    }

    /**
     * One deferred removal, either at an exact position or, when exactPos is null, across the
     * column around expectedLandingPos.
     */
    private static final class PendingCleanup {
        private final BlockPos exactPos;
        private final BlockPos expectedLandingPos;
        private int delayTicks;

        private PendingCleanup(BlockPos exactPos, BlockPos expectedLandingPos, int delayTicks) {
            this.exactPos = exactPos;
            this.expectedLandingPos = expectedLandingPos;
            this.delayTicks = delayTicks;
        }
    }
}
