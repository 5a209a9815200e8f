// Stand-in of Minecraft's HolderLookup: only what the mod and the host use; not the real code.
package net.minecraft.core;

import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;

public interface HolderLookup {
    interface Provider {
        <T> Optional<RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key);
        /**
         * An absent registry throws NoSuchElementException here, while the game throws
         * IllegalStateException naming the registry.
         */
        default <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) { return this.<T>lookup(key).orElseThrow(); }
    }
    interface RegistryLookup<T> {
        ResourceKey<? extends Registry<? extends T>> key();
        Optional<Holder.Reference<T>> get(ResourceKey<T> key);
        Stream<Holder.Reference<T>> listElements();
        default Holder.Reference<T> getOrThrow(ResourceKey<T> key) { return get(key).orElseThrow(() -> new IllegalStateException("Missing element " + key)); }
        default Stream<ResourceKey<T>> listElementIds() { return listElements().map(Holder.Reference::key); }
    }
}
