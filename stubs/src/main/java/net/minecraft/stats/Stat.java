// Stand-in of Minecraft's Stat: only what the mod and the host use; not the real code.
package net.minecraft.stats;

public class Stat<T> {
    private final StatType<T> type;
    private final T value;
    Stat(StatType<T> type, T value) { this.type = type; this.value = value; }
    public StatType<T> getType() { return type; }
    public T getValue() { return value; }
    public String toString() { return type.getName() + ":" + value; }
}
