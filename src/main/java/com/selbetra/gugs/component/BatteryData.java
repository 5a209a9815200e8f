/*
 * Holds immutable data about a battery: its own id, its owner's id and a generation number that
 * never drops below 1. Two codecs serialize it. The persistent codec stores both ids as strings,
 * and the network stream codec writes them as raw UUIDs followed by a var-int. Both decode through
 * the compact constructor, so decoded values get the same null checks and clamping as new ones.
 */
package com.selbetra.gugs.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.UUID;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record BatteryData(UUID batteryId, UUID ownerId, int generation) {
    public static final int MIN_GENERATION = 1;
    public static final int MAX_GENERATION = Integer.MAX_VALUE;

    public static final Codec<BatteryData> CODEC = RecordCodecBuilder.create(instance -> {
        return instance.group(
                Codec.STRING.fieldOf("battery_id")
                        .xmap(UUID::fromString, UUID::toString)
                        .forGetter(BatteryData::batteryId),
                Codec.STRING.fieldOf("owner_id")
                        .xmap(UUID::fromString, UUID::toString)
                        .forGetter(BatteryData::ownerId),
                Codec.INT.fieldOf("generation").forGetter(BatteryData::generation)
        ).apply(instance, BatteryData::new);});

    /**
     * Fields are written and read in the same fixed order: battery id, owner id, generation.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, BatteryData> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public BatteryData decode(RegistryFriendlyByteBuf buffer) {
            UUID batteryId = buffer.readUUID();
            UUID ownerId = buffer.readUUID();
            int generation = buffer.readVarInt();
            return new BatteryData(batteryId, ownerId, generation);
        }

        @Override
        public void encode(RegistryFriendlyByteBuf buffer, BatteryData value) {
            buffer.writeUUID(value.batteryId());
            buffer.writeUUID(value.ownerId());
            buffer.writeVarInt(value.generation());
        }
    };

    /**
     * Null ids are rejected, and a generation of 0 or -5 is raised to 1.
     */
    public BatteryData {
        if (batteryId == null) {
            throw new IllegalArgumentException("batteryId cannot be null");
        }
        if (ownerId == null) {
            throw new IllegalArgumentException("ownerId cannot be null");
        }
        generation = clampGeneration(generation);
    }

    /**
     * The new value passes through the constructor, so it is clamped the same way.
     */
    public BatteryData withGeneration(int newGeneration) {
        return new BatteryData(this.batteryId, this.ownerId, newGeneration);
    }

    /**
     * Takes a long so that callers can pass a sum that overflows int: Integer.MAX_VALUE + 1L
     * clamps to MAX_VALUE instead of wrapping around to a negative number.
     */
    public static int clampGeneration(long generation) {
        return Math.clamp(generation, MIN_GENERATION, MAX_GENERATION);
    }
}
