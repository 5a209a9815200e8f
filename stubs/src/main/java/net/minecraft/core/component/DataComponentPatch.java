// Stand-in of Minecraft's DataComponentPatch: only what the mod and the host use; not the real code.
package net.minecraft.core.component;

import java.util.*;

/** Changes over an item's default components: a value set, or Optional.empty() for a removed default. */
public record DataComponentPatch(Map<DataComponentType<?>, Optional<?>> map) {
    public static final DataComponentPatch EMPTY = new DataComponentPatch(Map.of());
    public boolean isEmpty() { return map.isEmpty(); }
    public int size() { return map.size(); }
    @SuppressWarnings("unchecked") public <T> Optional<? extends T> get(DataComponentType<? extends T> type) { return (Optional<? extends T>) map.get(type); }
    public Set<Map.Entry<DataComponentType<?>, Optional<?>>> entrySet() { return map.entrySet(); }
}
