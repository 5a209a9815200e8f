// Stand-in of Minecraft's Stat: only what the mod and the host use; not the real code.
package net.minecraft.stats;

public class Stat<T> {
}
