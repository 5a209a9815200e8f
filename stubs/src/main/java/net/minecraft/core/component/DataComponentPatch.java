// Stand-in of Minecraft's DataComponentPatch: only what the mod and the host use; not the real code.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** Changes over an item's default components: a value set, or Optional.empty() for a removed default. */
public record DataComponentPatch(Map<DataComponentType<?>, Optional<?>> map) {
    public static final DataComponentPatch EMPTY = new DataComponentPatch(Map.of());
    // {"ns:type": value, "!ns:type": {}} ; components without a codec are not written.
    @SuppressWarnings("unchecked")
    public static final Codec<DataComponentPatch> CODEC = Codec.of(p -> {
        Map<String, Object> m = new LinkedHashMap<>();
        for (Map.Entry<DataComponentType<?>, Optional<?>> e : p.map.entrySet()) {
            Codec<Object> c = (Codec<Object>) e.getKey().codec();
            if (c == null) continue;
            String id = String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(e.getKey()));
            if (e.getValue().isEmpty()) { m.put("!" + id, new LinkedHashMap<>()); continue; }
            DataResult<Object> r = c.write(e.getValue().get());
            if (r.isError()) return r;
            m.put(id, r.getOrThrow());
        }
        return DataResult.success(m);
    }, t -> {
        if (!(t instanceof Map<?, ?> m)) return DataResult.error(() -> "Not a map: " + t);
        Map<DataComponentType<?>, Optional<?>> out = new LinkedHashMap<>();
        for (Map.Entry<?, ?> e : m.entrySet()) {
            String k = String.valueOf(e.getKey());
            boolean removed = k.startsWith("!");
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(removed ? k.substring(1) : k));
            if (type == null || type.codec() == null) return DataResult.error(() -> "Unknown component " + k);
            if (removed) { out.put(type, Optional.empty()); continue; }
            DataResult<?> r = type.codec().read(e.getValue());
            if (r.isError()) return DataResult.error(() -> k + ": " + r.message());
            out.put(type, Optional.of(r.getOrThrow()));
        }
        return DataResult.success(new DataComponentPatch(out));
    });
    public boolean isEmpty() { return map.isEmpty(); }
    public int size() { return map.size(); }
    @SuppressWarnings("unchecked") public <T> Optional<? extends T> get(DataComponentType<? extends T> type) { return (Optional<? extends T>) map.get(type); }
    public Set<Map.Entry<DataComponentType<?>, Optional<?>>> entrySet() { return map.entrySet(); }
}
