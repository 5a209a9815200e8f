// Stand-in of Minecraft's StatType: only what the mod and the host use; not the real code.
package net.minecraft.stats;

import java.util.HashMap;
import java.util.Map;

public class StatType<T> {
    private final String name;
    private final Map<T, Stat<T>> stats = new HashMap<>();
    StatType(String name) { this.name = name; }
    public String getName() { return name; }
    public Stat<T> get(T value) { return stats.computeIfAbsent(value, v -> new Stat<>(this, v)); }
}
