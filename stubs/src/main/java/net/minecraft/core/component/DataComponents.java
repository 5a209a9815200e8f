// Stand-in of Minecraft's DataComponents: only what the mod and the host use; not the real code.
package net.minecraft.core.component;

public class DataComponents {
}
