/*
 * Keeps a saved, server-wide registry of speed honey accelerator entities, keyed by entity UUID
 * and recording each one's owner, dimension and block position. It caps registrations at 8 per
 * owner and 32 per server. register adds or updates a record, confirmRegistration checks a live
 * entity against its stored location, and cleanupInvalidRecords prunes records whose entity has
 * vanished. Only the targets map is written to disk, while the miss counters and the static
 * per-server tick budgets live in memory and start over after a restart. claimExtraTicks is static
 * and separate from the saved records: it shares a fixed number of extra ticks per server tick
 * among all callers.
 */
package com.selbetra.gugs.speedhoney;

import com.selbetra.gugs.entity.SpeedHoneyAcceleratorEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.SectionPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public final class SpeedHoneyAccelerationManager extends SavedData {
    public static final int MAX_TARGETS_PER_PLAYER = 8;
    public static final int MAX_TARGETS_PER_SERVER = 32;
    /**
     * claimExtraTicks shares this cap among all callers within a single server tick, so the 1024
     * extra ticks are split between every accelerator rather than given to each one.
     */
    public static final int MAX_EXTRA_TICKS_PER_SERVER_TICK = 1024;

    /**
     * Number of consecutive cleanup passes that must find a loaded chunk without the entity before
     * its record is dropped: with 2, the first miss stores 1 and the second removes the record.
     */
    private static final int REQUIRED_MISSING_CHECKS = 2;
    private static final String DATA_NAME = "gugs_speed_honey_accelerations";
    private static final String TARGETS_TAG = "Targets";
    private static final String ENTITY_UUID_TAG = "EntityUuid";
    private static final String OWNER_UUID_TAG = "OwnerUuid";
    private static final String DIMENSION_TAG = "Dimension";
    private static final String BLOCK_POS_TAG = "BlockPos";
    /**
     * New instances come from the no-arg constructor and saved ones from load; the data fixer type
     * is passed as null.
     */
    private static final Factory<SpeedHoneyAccelerationManager> FACTORY = new Factory<>(
            SpeedHoneyAccelerationManager::new,
            SpeedHoneyAccelerationManager::load,
            null
    );

    /**
     * Weak keys let a stopped server's budget be garbage-collected; these budgets are never saved.
     */
    private static final Map<MinecraftServer, TickBudget> TICK_BUDGETS = new WeakHashMap<>();

    private final Map<UUID, TargetRecord> targets = new HashMap<>();
    /**
     * Consecutive-miss counters per entity UUID for cleanupInvalidRecords; never saved, so they
     * reset to zero after a restart.
     */
    private final Map<UUID, Integer> missingChecks = new HashMap<>();

    /**
     * Storing the data in the overworld's storage means every dimension shares this one instance;
     * the first call either loads it from disk or creates an empty one.
     */
    public static SpeedHoneyAccelerationManager get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(FACTORY, DATA_NAME);
    }

    /**
     * An existing record owned by the same owner is overwritten with the new location and succeeds
     * even when limits are full, because it adds no entry; a different owner gets INVALID_OWNER.
     * For new entries the server cap is checked first, so when 32 records exist the result is
     * SERVER_LIMIT_REACHED even if the owner already has 8.
     */
    public RegistrationResult register(UUID entityUuid, UUID ownerUuid, ResourceKey<Level> dimension, BlockPos blockPos) {
        TargetRecord existing = this.targets.get(entityUuid);
        if (existing != null) {
            if (!existing.ownerUuid().equals(ownerUuid)) {
                return RegistrationResult.INVALID_OWNER;
            }

            this.targets.put(entityUuid, new TargetRecord(ownerUuid, dimension, blockPos.immutable()));
            // A re-registered entity starts with a clean miss count.
            this.missingChecks.remove(entityUuid);
            this.setDirty();
            return RegistrationResult.SUCCESS;
        }

        if (this.targets.size() >= MAX_TARGETS_PER_SERVER) {
            return RegistrationResult.SERVER_LIMIT_REACHED;
        }

        if (this.countOwnedTargets(ownerUuid) >= MAX_TARGETS_PER_PLAYER) {
            return RegistrationResult.PLAYER_LIMIT_REACHED;
        }

        this.targets.put(entityUuid, new TargetRecord(ownerUuid, dimension, blockPos.immutable()));
        this.missingChecks.remove(entityUuid);
        this.setDirty();
        return RegistrationResult.SUCCESS;
    }

    /**
     * Returns true only if the entity is registered to this owner and any stored dimension and
     * position equal the given ones; a null stored field counts as a match.
     */
    public boolean confirmRegistration(UUID entityUuid, UUID ownerUuid, ResourceKey<Level> dimension, BlockPos blockPos) {
        TargetRecord existing = this.targets.get(entityUuid);
        if (existing == null || !existing.ownerUuid().equals(ownerUuid)) {
            return false;
        }

        if (existing.dimension() != null && !existing.dimension().equals(dimension)) {
            return false;
        }

        if (existing.blockPos() != null && !existing.blockPos().equals(blockPos)) {
            return false;
        }

        // Records loaded without a location get it filled in on first confirmation
        if (existing.dimension() == null || existing.blockPos() == null) {
            this.targets.put(entityUuid, new TargetRecord(ownerUuid, dimension, blockPos.immutable()));
            this.setDirty();
        }

        // No setDirty here because miss counters are not part of the saved data.
        this.missingChecks.remove(entityUuid);
        return true;
    }

    public void unregister(UUID entityUuid) {
        if (this.targets.remove(entityUuid) != null) {
            this.missingChecks.remove(entityUuid);
            this.setDirty();
        }
    }

    public int clearAll() {
        int removed = this.targets.size();
        if (removed > 0) {
            this.targets.clear();
            this.missingChecks.clear();
            this.setDirty();
        }

        return removed;
    }

    public int clearOwner(UUID ownerUuid) {
        int removed = 0;
        // Removing through the iterator lets entries be dropped while walking the map without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<UUID, TargetRecord>> iterator = this.targets.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, TargetRecord> entry = iterator.next();
            if (!entry.getValue().ownerUuid().equals(ownerUuid)) {
                continue;
            }

            this.missingChecks.remove(entry.getKey());
            iterator.remove();
            removed++;
        }

        if (removed > 0) {
            this.setDirty();
        }

        return removed;
    }

    /**
     * Linear scan over all records, which stays small because the server cap is 32.
     */
    public int countOwnedTargets(UUID ownerUuid) {
        int count = 0;
        for (TargetRecord record : this.targets.values()) {
            if (record.ownerUuid().equals(ownerUuid)) {
                count++;
            }
        }

        return count;
    }

    public int getTotalTargetCount() {
        return this.targets.size();
    }

    /**
     * Records without a location are kept untouched. A record whose dimension is no longer loaded
     * is removed at once. For example, in a loaded chunk with the entity absent, the first call
     * stores 1 miss and the second call removes the record; finding the entity in between resets
     * the count.
     */
    public void cleanupInvalidRecords(MinecraftServer server) {
        boolean changed = false;
        Iterator<Map.Entry<UUID, TargetRecord>> iterator = this.targets.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, TargetRecord> entry = iterator.next();
            UUID entityUuid = entry.getKey();
            TargetRecord record = entry.getValue();
            if (record.dimension() == null || record.blockPos() == null) {
                continue;
            }

            // A null level means the server has no level for that dimension key.
            ServerLevel level = server.getLevel(record.dimension());
            if (level == null) {
                this.missingChecks.remove(entityUuid);
                iterator.remove();
                changed = true;
                continue;
            }

            // An unloaded chunk says nothing about whether the entity still exists
            BlockPos blockPos = record.blockPos();
            if (!level.hasChunk(SectionPos.blockToSectionCoord(blockPos.getX()), SectionPos.blockToSectionCoord(blockPos.getZ()))) {
                this.missingChecks.remove(entityUuid);
                continue;
            }

            // An entity with this UUID that is not an accelerator counts as a miss.
            if (level.getEntity(entityUuid) instanceof SpeedHoneyAcceleratorEntity) {
                this.missingChecks.remove(entityUuid);
                continue;
            }

            // Only drop the record after several consecutive checks found it missing
            int misses = this.missingChecks.getOrDefault(entityUuid, 0) + 1;
            if (misses >= REQUIRED_MISSING_CHECKS) {
                this.missingChecks.remove(entityUuid);
                iterator.remove();
                changed = true;
                continue;
            }

            this.missingChecks.put(entityUuid, misses);
        }

        if (changed) {
            this.setDirty();
        }
    }

    /**
     * Returns how many of the requested ticks fit in what is left of this server tick's budget.
     * For example, with 900 already used, a request for 300 gets 124, and every later request in
     * the same tick gets 0. Non-positive requests get 0 and use nothing.
     */
    public static int claimExtraTicks(MinecraftServer server, int requestedTicks) {
        if (requestedTicks <= 0) {
            return 0;
        }

        // The shared budget resets whenever the server advances to a new tick
        TickBudget budget = TICK_BUDGETS.computeIfAbsent(server, ignored -> new TickBudget());
        int serverTick = server.getTickCount();
        if (budget.serverTick != serverTick) {
            budget.serverTick = serverTick;
            budget.usedTicks = 0;
        }

        // Math.max keeps the remainder from going negative if usedTicks ever exceeds the cap.
        int remaining = Math.max(0, MAX_EXTRA_TICKS_PER_SERVER_TICK - budget.usedTicks);
        int granted = Math.min(requestedTicks, remaining);
        budget.usedTicks += granted;
        return granted;
    }

    /**
     * Entries missing either UUID are skipped. A missing or unparsable dimension, or a missing
     * position, leaves that field null until confirmRegistration fills it in.
     */
    private static SpeedHoneyAccelerationManager load(CompoundTag tag, HolderLookup.Provider registries) {
        SpeedHoneyAccelerationManager manager = new SpeedHoneyAccelerationManager();
        ListTag targetTags = tag.getList(TARGETS_TAG, Tag.TAG_COMPOUND);
        for (int index = 0; index < targetTags.size(); index++) {
            CompoundTag targetTag = targetTags.getCompound(index);
            if (!targetTag.hasUUID(ENTITY_UUID_TAG) || !targetTag.hasUUID(OWNER_UUID_TAG)) {
                continue;
            }

            UUID entityUuid = targetTag.getUUID(ENTITY_UUID_TAG);
            UUID ownerUuid = targetTag.getUUID(OWNER_UUID_TAG);
            ResourceKey<Level> dimension = null;
            BlockPos blockPos = null;
            if (targetTag.contains(DIMENSION_TAG)) {
                ResourceLocation dimensionId = ResourceLocation.tryParse(targetTag.getString(DIMENSION_TAG));
                if (dimensionId != null) {
                    dimension = ResourceKey.create(Registries.DIMENSION, dimensionId);
                }
            }

            if (targetTag.contains(BLOCK_POS_TAG)) {
                // The position is stored as BlockPos's packed long form, matching asLong in save.
                blockPos = BlockPos.of(targetTag.getLong(BLOCK_POS_TAG));
            }

            manager.targets.put(entityUuid, new TargetRecord(ownerUuid, dimension, blockPos));
        }

        return manager;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag targetTags = new ListTag();
        for (Map.Entry<UUID, TargetRecord> entry : this.targets.entrySet()) {
            CompoundTag targetTag = new CompoundTag();
            TargetRecord record = entry.getValue();
            targetTag.putUUID(ENTITY_UUID_TAG, entry.getKey());
            targetTag.putUUID(OWNER_UUID_TAG, record.ownerUuid());
            if (record.dimension() != null) {
                targetTag.putString(DIMENSION_TAG, record.dimension().location().toString());
            }

            if (record.blockPos() != null) {
                targetTag.putLong(BLOCK_POS_TAG, record.blockPos().asLong());
            }

            targetTags.add(targetTag);
        }

        tag.put(TARGETS_TAG, targetTags);
        return tag;
    }

    /**
     * Outcome of register; only SUCCESS means the record was stored or updated.
     */
    public enum RegistrationResult {
        SUCCESS,
        PLAYER_LIMIT_REACHED,
        SERVER_LIMIT_REACHED,
        INVALID_OWNER
    }

    private static final class TickBudget {
        /**
         * Starting at Integer.MIN_VALUE makes the first claim see a different tick and reset
         * usedTicks.
         */
        private int serverTick = Integer.MIN_VALUE;
        private int usedTicks;
    }

    /**
     * dimension and blockPos are non-null for records made by register and can be null only for
     * records loaded without them.
     */
    private record TargetRecord(UUID ownerUuid, ResourceKey<Level> dimension, BlockPos blockPos) {
    }
}
