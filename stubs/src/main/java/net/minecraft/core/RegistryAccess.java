// Stand-in of Minecraft's RegistryAccess: only what the mod and the host use; not the real code.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

// One access for all registries: the built-in ones and the dynamic ones (ENCHANTMENT, DAMAGE_TYPE, ...), created on first use.
public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess BUILTIN = new RegistryAccess() {};

    default <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) { return MappedRegistry.getOrCreate(key); }
    default <E> Optional<Registry<E>> registry(ResourceKey<? extends Registry<? extends E>> key) { return Optional.of(registryOrThrow(key)); }
    default <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) { return Optional.of(this.<T>registryOrThrow(key).asLookup()); }
}
