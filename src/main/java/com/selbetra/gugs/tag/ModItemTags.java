/*
 * Declares item tag keys, most in the gugs namespace through the private create helper.
 * COMMON_INGOTS is built directly because it lives in the shared "c" namespace, which create
 * cannot produce. The class only holds constants, and its private constructor prevents instances.
 */
package com.selbetra.gugs.tag;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class ModItemTags {
    public static final TagKey<Item> FORGE_HAMMERS = create("forge_hammers");
    public static final TagKey<Item> FORGE_HAMMER_SHARED_COOLDOWN = create("forge_hammer_shared_cooldown");
    /**
     * Built directly because create always uses the gugs namespace.
     */
    public static final TagKey<Item> COMMON_INGOTS = TagKey.create(
            Registries.ITEM,
            ResourceLocation.fromNamespaceAndPath("c", "ingots")
    );
    public static final TagKey<Item> SWISS_ARMY_INTERFACE_WHITELIST = create("swiss_army_interface_whitelist");
    public static final TagKey<Item> SWISS_ARMY_INTERFACE_BLACKLIST = create("swiss_army_interface_blacklist");
    public static final TagKey<Item> ETERNAL_CROWN_BLACKLIST = create("eternal_crown_blacklist");

    private ModItemTags() {
    }

    private static TagKey<Item> create(String name) {
        return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("gugs", name));
    }
}
