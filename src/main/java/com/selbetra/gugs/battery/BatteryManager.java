/*
 * Keeps a saved, server-wide registry holding at most one battery record per owner: battery id,
 * owner, generation count, and the dimension and position where that battery is placed (both null
 * while carried). Binding creates a record, claimPlacement and markCarried move it between placed
 * and carried, inherit moves it onto a new block entity with a fresh id, and abandon and complete
 * remove it. Each server tick, tick walks the placed records, syncs the matching loaded block
 * entity, adds generation from seated wheelchair occupants every 20 ticks and pushes energy. When
 * generation reaches BatteryData.MAX_GENERATION, the record is removed and the block becomes a
 * creative battery, and each change to the records calls setDirty so it is saved.
 */
package com.selbetra.gugs.battery;

import com.selbetra.gugs.Config;
import com.selbetra.gugs.block.ModBlocks;
import com.selbetra.gugs.block.WheelchairBlock;
import com.selbetra.gugs.blockentity.BatteryBlockEntity;
import com.selbetra.gugs.component.BatteryData;
import com.selbetra.gugs.entity.WheelchairSeatEntity;
import com.selbetra.gugs.feature.wheelchair.WheelchairEntityEligibility;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.SectionPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.saveddata.SavedData;
import net.neoforged.neoforge.common.util.FakePlayer;

public final class BatteryManager extends SavedData {
    private static final String DATA_NAME = "gugs_batteries";
    private static final String BATTERIES_TAG = "Batteries";
    private static final String BATTERY_ID_TAG = "BatteryId";
    private static final String OWNER_ID_TAG = "OwnerId";
    private static final String GENERATION_TAG = "Generation";
    private static final String DIMENSION_TAG = "Dimension";
    private static final String BLOCK_POS_TAG = "BlockPos";

    /**
     * Generation is added once per 20 ticks, which is once per second at the game's normal 20
     * ticks per second.
     */
    private static final int SCAN_INTERVAL_TICKS = 20;
    /**
     * Caps the number of counted occupants; the wheelchair scan stops as soon as this many are
     * found.
     */
    private static final int MAX_WHEELCHAIRS = 4;

    /**
     * The factory creates an empty manager for a new world and uses load for saved data; no
     * data-fixer type is given.
     */
    private static final SavedData.Factory<BatteryManager> FACTORY = new SavedData.Factory<>(
            BatteryManager::new,
            BatteryManager::load,
            null);

    /**
     * Keyed by owner, so an owner can have only one bound battery at a time.
     */
    private final Map<UUID, BatteryRecord> batteriesByOwner = new HashMap<>();

    /**
     * The registry lives in the overworld's data storage, so one instance covers every dimension;
     * computeIfAbsent loads it from the save or creates it on first use.
     */
    public static BatteryManager get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(FACTORY, DATA_NAME);
    }

    public boolean hasBoundBattery(UUID ownerId) {
        return this.batteriesByOwner.containsKey(ownerId);
    }

    public BatteryRecord getRecord(UUID ownerId) {
        return this.batteriesByOwner.get(ownerId);
    }

    public boolean isBoundBattery(UUID ownerId, UUID batteryId) {
        BatteryRecord record = this.batteriesByOwner.get(ownerId);
        return record != null && record.batteryId().equals(batteryId);
    }

    /**
     * Returns false without changing anything if the owner already has a record. A new record
     * starts at generation 1 at the given placement, and the position is stored as an immutable
     * copy.
     */
    public boolean bind(
            UUID ownerId,
            UUID batteryId,
            ResourceKey<Level> dimension,
            BlockPos blockPos) {
        if (this.batteriesByOwner.containsKey(ownerId)) {
            return false;
        }

        this.batteriesByOwner.put(ownerId, new BatteryRecord(
                batteryId,
                ownerId,
                1,
                dimension,
                blockPos.immutable()));
        setDirty();
        return true;
    }

    /**
     * Moves the owner's record onto an unbound target battery, but only if previousBatteryId is
     * the id currently on record. The generation carries over, while the id is replaced.
     */
    public boolean inherit(
            UUID ownerId,
            UUID previousBatteryId,
            BatteryBlockEntity target) {
        BatteryRecord previous = this.batteriesByOwner.get(ownerId);
        if (previous == null
                || !previous.batteryId().equals(previousBatteryId)
                || target.isBound()
                || target.isRemoved()
                || !(target.getLevel() instanceof ServerLevel level)) {
            return false;
        }

        // The target must sit in a loaded chunk and be the very block entity now at its position,
        // so a stale or replaced instance is refused.
        if (!level.hasChunk(
                SectionPos.blockToSectionCoord(target.getBlockPos().getX()),
                SectionPos.blockToSectionCoord(target.getBlockPos().getZ()))
                || level.getBlockEntity(target.getBlockPos()) != target) {
            return false;
        }

        // The fresh id means any item or block still carrying the previous id no longer matches
        // the record.
        UUID newBatteryId = UUID.randomUUID();
        this.batteriesByOwner.put(ownerId, new BatteryRecord(
                newBatteryId,
                ownerId,
                previous.generation(),
                level.dimension(),
                target.getBlockPos().immutable()));
        target.setBatteryData(new BatteryData(
                newBatteryId,
                ownerId,
                previous.generation()));
        setDirty();

        // The old block is cleared only if it is loaded and still carries the previous id. If it
        // is unloaded, its data stays, but it no longer matches the record's id or position.
        if (previous.dimension() != null && previous.blockPos() != null) {
            ServerLevel previousLevel = level.getServer().getLevel(previous.dimension());
            if (previousLevel != null
                    && previousLevel.hasChunk(
                            SectionPos.blockToSectionCoord(previous.blockPos().getX()),
                            SectionPos.blockToSectionCoord(previous.blockPos().getZ()))
                    && previousLevel.getBlockEntity(previous.blockPos()) instanceof BatteryBlockEntity old
                    && old.matches(previous.batteryId(), ownerId)) {
                old.clearBatteryData();
            }
        }

        // An inherited battery that is already at the maximum converts at once instead of waiting
        // for a tick.
        if (previous.generation() == BatteryData.MAX_GENERATION) {
            convertToCreative(level, target.getBlockPos(), ownerId, newBatteryId);
        }
        return true;
    }

    /**
     * This is true only for the exact recorded placement. A carried record, whose dimension is
     * null, never matches, because equals against null is false.
     */
    public boolean isRegisteredInstance(
            UUID ownerId,
            UUID batteryId,
            ResourceKey<Level> dimension,
            BlockPos blockPos) {
        BatteryRecord record = this.batteriesByOwner.get(ownerId);
        return record != null
                && record.batteryId().equals(batteryId)
                && dimension.equals(record.dimension())
                && blockPos.equals(record.blockPos());
    }

    /**
     * Returns the generation the placed block should take, or -1 to refuse. Placement is accepted
     * when the record is carried or already points at this same spot. For example, a record at
     * (0,64,0) refuses a placement at (5,64,0).
     */
    public int claimPlacement(
            MinecraftServer server,
            BatteryData data,
            ResourceKey<Level> dimension,
            BlockPos blockPos) {
        BatteryRecord record = this.batteriesByOwner.get(data.ownerId());
        if (record == null || !record.batteryId().equals(data.batteryId())) {
            return -1;
        }

        // Both branches refuse, whether or not the recorded instance is loaded; only a carried
        // record or the same position gets past this check.
        if (record.dimension() != null && record.blockPos() != null
                && (!record.dimension().equals(dimension) || !record.blockPos().equals(blockPos))) {
            // If the old machine is truly loaded and claims a battery, this item is the copy.
            if (isRecordedInstanceLoaded(server, record)) {
                return -1;
            }
            // The record still points at another position, so this item is treated as the copy as well.
            return -1;
        }

        // Unclaimed records and carried items are both indistinguishable from the authoritative
        // item stack. Placement authority is this registry, not trust in an unbound block entity.
        this.batteriesByOwner.put(data.ownerId(), new BatteryRecord(
                record.batteryId(),
                record.ownerId(),
                record.generation(),
                dimension,
                blockPos.immutable()));
        setDirty();
        return record.generation();
    }

    /**
     * This does nothing unless the caller names the exact recorded placement. Afterwards the
     * record is carried, so claimPlacement will accept any position.
     */
    public void markCarried(
            UUID ownerId,
            UUID batteryId,
            ResourceKey<Level> dimension,
            BlockPos blockPos) {
        BatteryRecord record = this.batteriesByOwner.get(ownerId);
        if (record == null
                || !record.batteryId().equals(batteryId)
                || record.dimension() == null
                || record.blockPos() == null
                || !record.dimension().equals(dimension)
                || !record.blockPos().equals(blockPos)) {
            return;
        }

        this.batteriesByOwner.put(ownerId, new BatteryRecord(
                batteryId,
                ownerId,
                record.generation(),
                null,
                null));
        setDirty();
    }

    /**
     * Returns -1 for an unknown owner or an amount of zero or less. The sum is computed as a long
     * and then clamped, so a generation of 10 plus 5 becomes clampGeneration(15). Reaching the
     * maximum here converts the block only on a later tick, once the block is loaded.
     */
    public int addGeneration(UUID ownerId, long amount) {
        BatteryRecord record = this.batteriesByOwner.get(ownerId);
        if (record == null || amount <= 0L) {
            return -1;
        }

        int newGeneration = BatteryData.clampGeneration(record.generation() + amount);
        this.batteriesByOwner.put(ownerId, record.withGeneration(newGeneration));
        setDirty();
        return newGeneration;
    }

    /**
     * Unlike complete, this reports whether a matching record was removed.
     */
    public boolean abandon(UUID ownerId, UUID batteryId) {
        BatteryRecord record = this.batteriesByOwner.get(ownerId);
        if (record == null || !record.batteryId().equals(batteryId)) {
            return false;
        }

        this.batteriesByOwner.remove(ownerId);
        setDirty();
        return true;
    }

    public void complete(UUID ownerId, UUID batteryId) {
        BatteryRecord record = this.batteriesByOwner.get(ownerId);
        if (record != null && record.batteryId().equals(batteryId)) {
            this.batteriesByOwner.remove(ownerId);
            setDirty();
        }
    }

    /**
     * The records are copied first because processGenerationSecond and convertToCreative replace
     * or remove map entries during the loop. floorMod keeps the check non-negative.
     */
    public void tick(MinecraftServer server) {
        boolean scanThisTick = Math.floorMod(server.getTickCount(), SCAN_INTERVAL_TICKS) == 0;
        List<BatteryRecord> records = new ArrayList<>(this.batteriesByOwner.values());

        for (BatteryRecord record : records) {
            // Carried records have no block to tick.
            if (record.dimension() == null || record.blockPos() == null) {
                continue;
            }

            ServerLevel level = server.getLevel(record.dimension());
            if (level == null) {
                continue;
            }

            BlockPos pos = record.blockPos();
            // The hasChunk check skips unloaded chunks instead of loading them.
            if (!level.hasChunk(SectionPos.blockToSectionCoord(pos.getX()), SectionPos.blockToSectionCoord(pos.getZ()))) {
                continue;
            }

            if (!(level.getBlockEntity(pos) instanceof BatteryBlockEntity battery)) {
                continue;
            }

            if (!battery.matches(record.batteryId(), record.ownerId())) {
                // Inactive instances do no work and must be inherited, migrated, or abandoned first.
                battery.setActive(false);
                continue;
            }

            // The record holds the authoritative generation, and the block's copy is overwritten
            // to match.
            if (battery.getGeneration() != record.generation()) {
                battery.setGeneration(record.generation());
            }

            // This catches records that reached the maximum elsewhere, for example through
            // addGeneration.
            if (record.generation() == BatteryData.MAX_GENERATION) {
                convertToCreative(level, pos, record.ownerId(), record.batteryId());
                continue;
            }

            if (scanThisTick) {
                processGenerationSecond(server, level, pos, battery, record);
            }

            // A battery converted earlier in this pass reports isRemoved, so it gets no push.
            // Pushing runs every tick, but isActive is updated only by the once-per-second scan.
            if (!battery.isRemoved() && battery.isActive()) {
                BatteryEnergyTransfer.pushOrdinary(
                        level,
                        pos,
                        battery.getInternalOutputStorage(),
                        battery.nextOutputOffset());
            }
        }
    }

    /**
     * Occupants add generation by kind. The owner adds the base amount, other real players add
     * half, and non-players add half if a real player is seated or a quarter otherwise, with both
     * fractions rounded up. For example, with a base of 10 the half is (10+1)/2 = 5 and the
     * quarter is (10+3)/4 = 3. The owner, another player and a mob then give 10+5+5 = 20, while
     * two mobs alone give 3+3 = 6.
     */
    private void processGenerationSecond(
            MinecraftServer server,
            ServerLevel level,
            BlockPos batteryPos,
            BatteryBlockEntity battery,
            BatteryRecord record) {
        List<Entity> participants = findParticipants(level, batteryPos);
        if (participants.isEmpty()) {
            battery.setActive(false);
            return;
        }

        int baseContribution = Config.BATTERY_GENERATION_PER_SECOND.get();
        boolean hasRealPlayer = false;
        for (Entity participant : participants) {
            if (isRealPlayerParticipant(participant)) {
                hasRealPlayer = true;
                break;
            }
        }
        // Only a seated real player activates output. Non-player occupants still add generation
        // but leave the battery inactive.
        battery.setActive(hasRealPlayer);
        long halfContribution = (baseContribution + 1L) / 2L;
        long quarterContribution = (baseContribution + 3L) / 4L;

        long totalContribution = 0L;
        boolean ownerIsParticipating = false;
        for (Entity participant : participants) {
            if (isRealPlayerParticipant(participant)) {
                ServerPlayer player = (ServerPlayer) participant;
                if (player.getUUID().equals(record.ownerId())) {
                    totalContribution += baseContribution;
                    ownerIsParticipating = true;
                } else {
                    totalContribution += halfContribution;
                }
                continue;
            }

            if (hasRealPlayer) {
                totalContribution += halfContribution;
            } else {
                totalContribution += quarterContribution;
            }
        }

        int newGeneration = BatteryData.clampGeneration(record.generation() + totalContribution);
        battery.setGeneration(newGeneration);
        this.batteriesByOwner.put(record.ownerId(), record.withGeneration(newGeneration));
        setDirty();

        // The action-bar progress goes only to the owner, and only while the owner is seated and
        // online.
        if (ownerIsParticipating) {
            ServerPlayer owner = server.getPlayerList().getPlayer(record.ownerId());
            if (owner != null) {
                sendGenerationActionBar(owner, newGeneration);
            }
        }

        if (newGeneration == BatteryData.MAX_GENERATION) {
            convertToCreative(level, batteryPos, record.ownerId(), record.batteryId());
        }
    }

    /**
     * Scans a 5x5 square at the battery's Y level, from X and Z minus 2 to plus 2, iterating X
     * first and then Z. Only live, eligible occupants of wheelchair seats count.
     */
    private List<Entity> findParticipants(ServerLevel level, BlockPos batteryPos) {
        List<Entity> participants = new ArrayList<>(MAX_WHEELCHAIRS);
        int y = batteryPos.getY();
        for (int offsetX = -2; offsetX <= 2; offsetX++) {
            for (int offsetZ = -2; offsetZ <= 2; offsetZ++) {
                BlockPos wheelchairPos = new BlockPos(
                        batteryPos.getX() + offsetX,
                        y,
                        batteryPos.getZ() + offsetZ);
                if (!level.getBlockState(wheelchairPos).is(ModBlocks.WHEELCHAIR.get())) {
                    continue;
                }

                WheelchairSeatEntity seat = WheelchairBlock.findSeat(level, wheelchairPos);
                if (seat == null) {
                    continue;
                }

                Entity occupant = seat.getOccupant();
                if (occupant != null
                        && !occupant.isRemoved()
                        && occupant.isAlive()
                        && WheelchairEntityEligibility.isEligiblePassenger(occupant)) {
                    participants.add(occupant);
                }
                // The count is checked after every wheelchair, so later positions in the scan
                // order are never examined once four occupants are found.
                if (participants.size() >= MAX_WHEELCHAIRS) {
                    return participants;
                }
            }
        }
        return participants;
    }

    private void convertToCreative(
            ServerLevel level,
            BlockPos pos,
            UUID ownerId,
            UUID batteryId) {
        // The record is removed before the block is swapped. UPDATE_ALL sends a block update and syncs
        // clients, and replacing the block removes the battery block entity.
        complete(ownerId, batteryId);
        level.setBlock(pos, ModBlocks.CREATIVE_BATTERY.get().defaultBlockState(), Block.UPDATE_ALL);
    }

    /**
     * Both numbers use US digit grouping, so 1234567 shows as "1,234,567". Passing true as the
     * second argument shows the message on the action bar rather than in chat.
     */
    public static void sendGenerationActionBar(ServerPlayer player, int generation) {
        NumberFormat format = NumberFormat.getIntegerInstance(Locale.US);
        Component current = Component.literal(format.format(generation)).withStyle(ChatFormatting.GRAY);
        Component maximum = Component.literal(format.format(BatteryData.MAX_GENERATION)).withStyle(ChatFormatting.GRAY);
        player.sendSystemMessage(Component.translatable(
                        "message.gugs.battery.generation",
                        current,
                        maximum)
                .withStyle(ChatFormatting.WHITE), true);
    }

    /**
     * True only when the recorded position is loaded and holds a battery carrying the recorded id
     * and owner.
     */
    private boolean isRecordedInstanceLoaded(MinecraftServer server, BatteryRecord record) {
        if (record.dimension() == null || record.blockPos() == null) {
            return false;
        }

        ServerLevel level = server.getLevel(record.dimension());
        if (level == null) {
            return false;
        }

        BlockPos pos = record.blockPos();
        if (!level.hasChunk(
                SectionPos.blockToSectionCoord(pos.getX()),
                SectionPos.blockToSectionCoord(pos.getZ()))) {
            return false;
        }

        return level.getBlockEntity(pos) instanceof BatteryBlockEntity battery
                && battery.matches(record.batteryId(), record.ownerId());
    }

    /**
     * FakePlayer instances count as non-players, so they earn the reduced rate and do not activate
     * output.
     */
    private static boolean isRealPlayerParticipant(Entity entity) {
        return entity instanceof ServerPlayer && !(entity instanceof FakePlayer);
    }

    /**
     * Entries without both UUIDs are skipped, and generation is clamped on read. An unparsable
     * dimension leaves the dimension null, which makes the record count as carried. If two entries
     * share an owner, the later one wins.
     */
    private static BatteryManager load(CompoundTag tag, HolderLookup.Provider registries) {
        BatteryManager manager = new BatteryManager();
        ListTag entries = tag.getList(BATTERIES_TAG, Tag.TAG_COMPOUND);

        for (int index = 0; index < entries.size(); index++) {
            CompoundTag entry = entries.getCompound(index);
            if (!entry.hasUUID(BATTERY_ID_TAG) || !entry.hasUUID(OWNER_ID_TAG)) {
                continue;
            }

            UUID batteryId = entry.getUUID(BATTERY_ID_TAG);
            UUID ownerId = entry.getUUID(OWNER_ID_TAG);
            int generation = BatteryData.clampGeneration(entry.getInt(GENERATION_TAG));
            ResourceKey<Level> dimension = null;
            BlockPos blockPos = null;

            if (entry.contains(DIMENSION_TAG)) {
                ResourceLocation dimensionId = ResourceLocation.tryParse(entry.getString(DIMENSION_TAG));
                if (dimensionId != null) {
                    dimension = ResourceKey.create(Registries.DIMENSION, dimensionId);
                }
            }
            if (entry.contains(BLOCK_POS_TAG)) {
                blockPos = BlockPos.of(entry.getLong(BLOCK_POS_TAG));
            }

            manager.batteriesByOwner.put(ownerId, new BatteryRecord(
                    batteryId,
                    ownerId,
                    generation,
                    dimension,
                    blockPos));
        }
        return manager;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag entries = new ListTag();
        for (BatteryRecord record : this.batteriesByOwner.values()) {
            CompoundTag entry = new CompoundTag();
            entry.putUUID(BATTERY_ID_TAG, record.batteryId());
            entry.putUUID(OWNER_ID_TAG, record.ownerId());
            entry.putInt(GENERATION_TAG, record.generation());
            if (record.dimension() != null) {
                entry.putString(DIMENSION_TAG, record.dimension().location().toString());
            }
            if (record.blockPos() != null) {
                entry.putLong(BLOCK_POS_TAG, record.blockPos().asLong());
            }
            entries.add(entry);
        }
        tag.put(BATTERIES_TAG, entries);
        return tag;
    }

    /**
     * The dimension and blockPos are both null while the battery is carried rather than placed.
     */
    public record BatteryRecord(
            UUID batteryId,
            UUID ownerId,
            int generation,
            ResourceKey<Level> dimension,
            BlockPos blockPos) {
        public BatteryRecord withGeneration(int newGeneration) {
            return new BatteryRecord(
                    this.batteryId,
                    this.ownerId,
                    newGeneration,
                    this.dimension,
                    this.blockPos);
        }
    }
}
