// Stand-in of Minecraft's SimpleContainer: only what the mod and the host use; not the real code.
package net.minecraft.world;

public class SimpleContainer implements Container {
}
