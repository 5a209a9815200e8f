// Stand-in of Minecraft's TagKey: only what the mod and the host use; not the real code.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) { return new TagKey<>(registry, location); }
    public boolean isFor(ResourceKey<? extends Registry<?>> key) { return registry.equals(key); }
    @Override public String toString() { return "TagKey[" + registry.location() + " / " + location + "]"; }
}
