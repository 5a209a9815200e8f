// Stand-in of NeoForge and its loader's NeoForgeRegistries: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.registries;

import com.mojang.serialization.MapCodec;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.fluids.FluidType;

public class NeoForgeRegistries {
    public static final MappedRegistry<MapCodec<? extends IGlobalLootModifier>> GLOBAL_LOOT_MODIFIER_SERIALIZERS = new MappedRegistry<>(Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS);
    public static final MappedRegistry<FluidType> FLUID_TYPES = new MappedRegistry<>(Keys.FLUID_TYPES);
    static {
        // These three are registered when this class loads, not through a RegisterEvent as in
        // NeoForge, so they exist before any event fires.
        Registry.register(FLUID_TYPES, "empty", new FluidType("block.minecraft.air"));
        Registry.register(FLUID_TYPES, "water", new FluidType("block.minecraft.water"));
        Registry.register(FLUID_TYPES, "lava", new FluidType("block.minecraft.lava"));
    }

    public static final class Keys {
        public static final ResourceKey<Registry<MapCodec<? extends IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS = key("global_loot_modifier_serializers");
        public static final ResourceKey<Registry<FluidType>> FLUID_TYPES = key("fluid_type");
        private static <T> ResourceKey<Registry<T>> key(String name) { return ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("neoforge", name)); }
    }

    // Any registry by id, built-in or NeoForge's, once both are set up.
    static <T> MappedRegistry<T> registry(ResourceLocation id) { return MappedRegistry.getOrCreate(ResourceKey.createRegistryKey(id)); }
}
