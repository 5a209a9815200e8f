// Stand-in of Minecraft's DataComponentMap: only what the mod and the host use; not the real code.
package net.minecraft.core.component;

import java.util.*;

public interface DataComponentMap {
    DataComponentMap EMPTY = new Simple(Map.of());

    <T> T get(DataComponentType<? extends T> type);
    Set<DataComponentType<?>> keySet();
    default <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) { T v = get(type); return v != null ? v : fallback; }
    default boolean has(DataComponentType<?> type) { return get(type) != null; }
    default int size() { return keySet().size(); }
    default boolean isEmpty() { return size() == 0; }
    static Builder builder() { return new Builder(); }

    record Simple(Map<DataComponentType<?>, Object> map) implements DataComponentMap {
        @SuppressWarnings("unchecked") public <T> T get(DataComponentType<? extends T> type) { return (T) map.get(type); }
        public Set<DataComponentType<?>> keySet() { return map.keySet(); }
    }

    class Builder {
        private final Map<DataComponentType<?>, Object> map = new LinkedHashMap<>();
        public <T> Builder set(DataComponentType<T> type, T value) { if (value != null) map.put(type, value); else map.remove(type); return this; }
        public Builder addAll(DataComponentMap other) { for (DataComponentType<?> t : other.keySet()) map.put(t, other.get(t)); return this; }
        public DataComponentMap build() { return new Simple(Collections.unmodifiableMap(new LinkedHashMap<>(map))); }
    }
}
