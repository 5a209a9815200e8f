// Stand-in of Minecraft's Registry: only what the mod and the host use; not the real code.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();
    T get(ResourceLocation id);
    T get(ResourceKey<T> key);
    Optional<T> getOptional(ResourceLocation id);
    ResourceLocation getKey(T value);
    Optional<ResourceKey<T>> getResourceKey(T value);
    int getId(T value);
    T byId(int id);
    Optional<Holder.Reference<T>> getHolder(ResourceLocation id);
    Optional<Holder.Reference<T>> getHolder(ResourceKey<T> key);
    Holder<T> wrapAsHolder(T value);
    boolean containsKey(ResourceLocation id);
    Set<ResourceLocation> keySet();
    Set<Map.Entry<ResourceKey<T>, T>> entrySet();
    Stream<Holder.Reference<T>> holders();
    /**
     * Tags come back as a plain list of holders here, where the game returns a named holder set.
     */
    Optional<List<Holder<T>>> getTag(TagKey<T> tag);
    Stream<TagKey<T>> getTagNames();
    HolderLookup.RegistryLookup<T> asLookup();
    Codec<T> byNameCodec();
    Codec<Holder<T>> holderByNameCodec();
    default Optional<T> getOptional(ResourceKey<T> key) { return Optional.ofNullable(get(key)); }
    default T getOrThrow(ResourceKey<T> key) { return getOptional(key).orElseThrow(() -> new IllegalStateException("Missing key " + key)); }
    default Holder.Reference<T> getHolderOrThrow(ResourceKey<T> key) { return getHolder(key).orElseThrow(() -> new IllegalStateException("Missing key " + key)); }
    default boolean containsKey(ResourceKey<T> key) { return containsKey(key.location()); }
    default Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) { return getTag(tag).orElse(List.of()); }
    default Stream<T> stream() { return holders().map(Holder::value); }
    default int size() { return keySet().size(); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static <T> Holder.Reference<T> registerForHolder(Registry<? super T> registry, ResourceLocation id, T value) {
        return ((MappedRegistry) registry).register(ResourceKey.create((ResourceKey) registry.key(), id), value);
    }
    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) { registerForHolder(registry, id, value); return value; }
    static <V, T extends V> T register(Registry<V> registry, String id, T value) { return register(registry, ResourceLocation.parse(id), value); }
    /**
     * Only the key's location is used, and a new key is built against this registry's own key; the
     * game registers the given key as it is.
     */
    static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) { return register(registry, key.location(), value); }
}
