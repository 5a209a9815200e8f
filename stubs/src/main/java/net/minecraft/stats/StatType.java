// Stand-in of Minecraft's StatType: only what the mod and the host use; not the real code.
package net.minecraft.stats;

public class StatType<T> {
}
