// Stand-in of Minecraft's ResourceKey: only what the mod and the host use; not the real code.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public final class ResourceKey<T> {
    private final ResourceLocation registry, location;

    // Keys are interned, as in the game, so the same id gives the same key object (the mod compares keys with ==).
    private static final java.util.Map<java.util.List<ResourceLocation>, ResourceKey<?>> KEYS = new java.util.concurrent.ConcurrentHashMap<>();

    private ResourceKey(ResourceLocation registry, ResourceLocation location) { this.registry = registry; this.location = location; }
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return intern(registry.location, location); }
    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation location) { return intern(ResourceLocation.withDefaultNamespace("root"), location); }
    /**
     * Keys stay in this map for the life of the process, while the game holds them with weak
     * values, so unused keys can be freed there.
     */
    @SuppressWarnings("unchecked")
    private static <T> ResourceKey<T> intern(ResourceLocation registry, ResourceLocation location) { return (ResourceKey<T>) KEYS.computeIfAbsent(java.util.List.of(registry, location), k -> new ResourceKey<>(registry, location)); }
    public ResourceLocation location() { return location; }
    public ResourceLocation registry() { return registry; }
    public boolean isFor(ResourceKey<? extends Registry<?>> key) { return registry.equals(key.location); }
    @SuppressWarnings("unchecked")
    public <E> java.util.Optional<ResourceKey<E>> cast(ResourceKey<? extends Registry<E>> key) { return isFor(key) ? java.util.Optional.of((ResourceKey<E>) this) : java.util.Optional.empty(); }
    @Override public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
    @Override public boolean equals(Object o) { return o instanceof ResourceKey<?> k && k.registry.equals(registry) && k.location.equals(location); }
    @Override public int hashCode() { return 31 * registry.hashCode() + location.hashCode(); }
}
