/*
 * Registers the forge hammer crushing codec under the gugs namespace in NeoForge's global loot
 * modifier serializer registry. register must be called with the mod event bus so the deferred
 * entry is created when registries fire.
 */
package com.selbetra.gugs.loot;

import com.mojang.serialization.MapCodec;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModLootModifiers {

    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> LOOT_MODIFIER_SERIALIZERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "gugs");

    /**
     * forge_hammer_crushing is the id that loot modifier data files name as their type to pick
     * this codec.
     */
    public static final Supplier<MapCodec<? extends IGlobalLootModifier>> FORGE_HAMMER_CRUSHING =
            LOOT_MODIFIER_SERIALIZERS.register("forge_hammer_crushing", () -> ForgeHammerCrushingLootModifier.CODEC);

    private ModLootModifiers() {
    }

    public static void register(IEventBus eventBus) {
        LOOT_MODIFIER_SERIALIZERS.register(eventBus);
    }
}
