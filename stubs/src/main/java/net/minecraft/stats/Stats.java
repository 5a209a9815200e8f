// Stand-in of Minecraft's Stats: only what the mod and the host use; not the real code.
package net.minecraft.stats;

public final class Stats {
}
