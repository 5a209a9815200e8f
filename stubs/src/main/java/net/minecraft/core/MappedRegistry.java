// Stand-in of Minecraft's MappedRegistry: only what the mod and the host use; not the real code.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T> {
    // Every registry by its key's location, built-in and dynamic, in creation order.
    public static final Map<ResourceLocation, MappedRegistry<?>> ALL = new LinkedHashMap<>();
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultId;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<Holder.Reference<T>> byNum = new ArrayList<>();
    private final Map<TagKey<T>, List<Holder<T>>> tags = new LinkedHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this(key, null); }
    public MappedRegistry(ResourceKey<? extends Registry<T>> key, String defaultId) {
        this.key = key; this.defaultId = defaultId == null ? null : ResourceLocation.withDefaultNamespace(defaultId);
        ALL.put(key.location(), this);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> MappedRegistry<T> getOrCreate(ResourceKey<? extends Registry<? extends T>> key) {
        BuiltInRegistries.bootstrap();
        MappedRegistry<?> r = ALL.get(key.location());
        return (MappedRegistry<T>) (r != null ? r : new MappedRegistry(key));
    }

    // Registering an id again rebinds its holder to the new value (a host may start twice in one JVM).
    public Holder.Reference<T> register(ResourceKey<T> k, T value) {
        // Nothing here freezes the registry, so register keeps accepting entries at any time,
        // unlike the game, whose frozen registries reject new ones.
        Holder.Reference<T> ref = byId.get(k.location());
        if (ref == null) { ref = new Holder.Reference<>(k, value); byId.put(k.location(), ref); byNum.add(ref); }
        else { byValue.remove(ref.isBound() ? ref.value() : null); ref.bindValue(value); }
        byValue.put(value, ref);
        return ref;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }
    public T get(ResourceLocation id) {
        Holder.Reference<T> r = id == null ? null : byId.get(id);
        if (r == null && defaultId != null) r = byId.get(defaultId);
        return r == null ? null : r.value();
    }
    public T get(ResourceKey<T> k) { return k == null ? null : get(k.location()); }
    public Optional<T> getOptional(ResourceLocation id) { return Optional.ofNullable(byId.get(id)).map(Holder.Reference::value); }
    public Optional<T> getOptional(ResourceKey<T> k) { return getOptional(k.location()); }
    public ResourceLocation getKey(T value) { Holder.Reference<T> r = byValue.get(value); return r != null ? r.key().location() : defaultId; }
    public Optional<ResourceKey<T>> getResourceKey(T value) { return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::key); }
    public int getId(T value) { return byNum.indexOf(byValue.get(value)); }
    public T byId(int id) { return id >= 0 && id < byNum.size() ? byNum.get(id).value() : null; }
    public Optional<Holder.Reference<T>> getHolder(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }
    public Optional<Holder.Reference<T>> getHolder(ResourceKey<T> k) { return getHolder(k.location()); }
    public Holder<T> wrapAsHolder(T value) { Holder.Reference<T> r = byValue.get(value); return r != null ? r : Holder.direct(value); }
    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byId.keySet()); }
    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        Map<ResourceKey<T>, T> m = new LinkedHashMap<>();
        byNum.forEach(r -> m.put(r.key(), r.value()));
        return m.entrySet();
    }
    public Stream<Holder.Reference<T>> holders() { return new ArrayList<>(byNum).stream(); }
    public Iterator<T> iterator() { return stream().iterator(); }
    public Optional<List<Holder<T>>> getTag(TagKey<T> tag) { return Optional.ofNullable(tags.get(tag)); }
    public Stream<TagKey<T>> getTagNames() { return tags.keySet().stream(); }
    /**
     * An unknown id decodes to null, or to the default entry, here, whereas the game's codec
     * returns an error result.
     */
    public Codec<T> byNameCodec() { return ResourceLocation.CODEC.xmap(this::get, this::getKey); }
    /**
     * An unknown id, or a holder without a key, throws NoSuchElementException here while decoding
     * or encoding, where the game's codec returns an error result.
     */
    public Codec<Holder<T>> holderByNameCodec() { return ResourceLocation.CODEC.xmap(id -> getHolder(id).orElseThrow(), h -> h.unwrapKey().orElseThrow().location()); }
    public HolderLookup.RegistryLookup<T> asLookup() {
        return new HolderLookup.RegistryLookup<>() {
            public ResourceKey<? extends Registry<? extends T>> key() { return key; }
            public Optional<Holder.Reference<T>> get(ResourceKey<T> k) { return getHolder(k); }
            public Stream<Holder.Reference<T>> listElements() { return holders(); }
        };
    }

    // Tag binding (host): binds one tag to the given holders.
    public void bindTag(TagKey<T> tag, Collection<? extends Holder<T>> holders) {
        tags.put(tag, List.copyOf(holders));
        for (Holder<T> h : holders) if (h instanceof Holder.Reference<T> r) r.tags.add(tag);
    }
    public void resetTags() { tags.clear(); byNum.forEach(r -> r.tags.clear()); }

    // Tag binding (host): all tags of this registry, tag id -> entries ("ns:id" or "#ns:tag", merged from all files); earlier tags
    // are dropped, nested tags resolved, unknown ids skipped.
    public void bindTags(Map<ResourceLocation, List<String>> raw) {
        resetTags();
        Map<ResourceLocation, Set<Holder.Reference<T>>> done = new HashMap<>();
        for (ResourceLocation id : raw.keySet()) bindTag(TagKey.create(key, id), resolve(id, raw, done, new HashSet<>()));
    }
    private Set<Holder.Reference<T>> resolve(ResourceLocation id, Map<ResourceLocation, List<String>> raw, Map<ResourceLocation, Set<Holder.Reference<T>>> done, Set<ResourceLocation> seen) {
        if (done.containsKey(id)) return done.get(id);
        Set<Holder.Reference<T>> out = new LinkedHashSet<>();
        if (!seen.add(id)) return out;
        for (String e : raw.getOrDefault(id, List.of())) {
            if (e.startsWith("#")) out.addAll(resolve(ResourceLocation.parse(e.substring(1)), raw, done, seen));
            else getHolder(ResourceLocation.parse(e)).ifPresent(out::add);
        }
        done.put(id, out);
        return out;
    }
    @Override public String toString() { return "Registry[" + key.location() + "]"; }
}
