// Stand-in of Minecraft's Mth: only what the mod and the host use; not the real code.
package net.minecraft.util;

public class Mth {
}
