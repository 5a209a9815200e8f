/*
 * Holds the entity type tag key gugs:cannot_catch as a constant; the private constructor prevents
 * instances.
 */
package com.selbetra.gugs.tag;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public final class ModEntityTypeTags {
    public static final TagKey<EntityType<?>> CANNOT_CATCH = TagKey.create(
            Registries.ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath("gugs", "cannot_catch")
    );

    private ModEntityTypeTags() {
    }
}
