// Stand-in of NeoForge and its loader's DeferredHolder: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Stream;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

// A holder of a registry entry by key; it resolves to the registry's own holder once RegisterEvent has filled it.
public class DeferredHolder<R, T extends R> implements Supplier<T>, Holder<R> {
    protected final ResourceKey<R> key;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }
    public static <R, T extends R> DeferredHolder<R, T> create(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) { return new DeferredHolder<>(ResourceKey.create(registryKey, id)); }

    Optional<Holder.Reference<R>> holder() { return NeoForgeRegistries.<R>registry(key.registry()).getHolder(key); }
    private Holder<R> delegate() { return holder().filter(Holder::isBound).orElseThrow(() -> new NullPointerException("Trying to access unbound value: " + key)); }
    @SuppressWarnings("unchecked")
    public T get() { return (T) value(); }
    public R value() { return delegate().value(); }
    public ResourceLocation getId() { return key.location(); }
    public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }
    @Override public boolean isBound() { return holder().map(Holder::isBound).orElse(false); }
    @Override public boolean is(TagKey<R> tag) { return delegate().is(tag); }
    @Override public Stream<TagKey<R>> tags() { return delegate().tags(); }
    @Override public boolean equals(Object o) { return o instanceof Holder<?> h && h.unwrapKey().map(key::equals).orElse(false); }
    @Override public int hashCode() { return key.hashCode(); }
    @Override public String toString() { return "DeferredHolder{" + key + "}"; }
}
