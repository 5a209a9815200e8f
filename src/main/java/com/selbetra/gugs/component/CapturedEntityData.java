/*
 * Stores a captured entity as custom item data and reads it back. create puts a copy of the
 * entity's saved tag under "Entity", writes the entity id into it and marks the root with a data
 * version. parse checks each of those parts in turn and returns empty at the first mismatch;
 * getEntityId and getSavedHealth are built on parse. Tags are copied on the way in and on the way
 * out, so callers cannot change stored data through a tag they hold.
 */
package com.selbetra.gugs.component;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.component.CustomData;

public final class CapturedEntityData {
    public static final int DATA_VERSION = 1;

    private static final String DATA_VERSION_KEY = "DataVersion";
    private static final String ENTITY_KEY = "Entity";
    private static final String ENTITY_ID_KEY = "id";

    private CapturedEntityData() {
    }

    public static CustomData create(ResourceLocation entityId, CompoundTag serializedEntity) {
        // Copies first so that putString does not change the caller's tag; any "id" already in the
        // tag is overwritten.
        CompoundTag entityTag = serializedEntity.copy();
        entityTag.putString(ENTITY_ID_KEY, entityId.toString());

        CompoundTag rootTag = new CompoundTag();
        rootTag.putInt(DATA_VERSION_KEY, DATA_VERSION);
        rootTag.put(ENTITY_KEY, entityTag);
        return CustomData.of(rootTag);
    }

    public static Optional<Parsed> parse(CustomData customData) {
        if (customData == null) {
            return Optional.empty();
        }

        CompoundTag rootTag = customData.copyTag();
        // Data with no version, or with a version other than 1, is treated as absent; there is no
        // path that converts older data.
        if (!rootTag.contains(DATA_VERSION_KEY, Tag.TAG_INT)) {
            return Optional.empty();
        }

        if (rootTag.getInt(DATA_VERSION_KEY) != DATA_VERSION) {
            return Optional.empty();
        }

        if (!rootTag.contains(ENTITY_KEY, Tag.TAG_COMPOUND)) {
            return Optional.empty();
        }

        CompoundTag entityTag = rootTag.getCompound(ENTITY_KEY).copy();
        if (!entityTag.contains(ENTITY_ID_KEY, Tag.TAG_STRING)) {
            return Optional.empty();
        }

        // tryParse returns null for a malformed id, and that is treated as no data.
        ResourceLocation entityId = ResourceLocation.tryParse(entityTag.getString(ENTITY_ID_KEY));
        if (entityId == null) {
            return Optional.empty();
        }

        return Optional.of(new Parsed(entityId, entityTag));
    }

    public static Optional<ResourceLocation> getEntityId(CustomData customData) {
        return parse(customData).map(Parsed::entityId);
    }

    public static Optional<Float> getSavedHealth(CustomData customData) {
        Optional<Parsed> parsed = parse(customData);
        if (parsed.isEmpty()) {
            return Optional.empty();
        }

        CompoundTag entityTag = parsed.get().entityTag();
        // Health counts only when it is stored as a float; a missing key or any other tag type
        // gives empty.
        if (!entityTag.contains("Health", Tag.TAG_FLOAT)) {
            return Optional.empty();
        }
        return Optional.of(entityTag.getFloat("Health"));
    }

    /**
     * Copies the tag when built and again on every read, so the tag it holds is never shared with
     * a caller.
     */
    public record Parsed(ResourceLocation entityId, CompoundTag entityTag) {
        public Parsed {
            entityTag = entityTag.copy();
        }

        @Override
        public CompoundTag entityTag() {
            return this.entityTag.copy();
        }
    }
}
