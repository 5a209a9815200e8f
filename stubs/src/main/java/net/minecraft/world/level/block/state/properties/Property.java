// Stand-in of Minecraft's Property: only what the mod and the host use; not the real code.
package net.minecraft.world.level.block.state.properties;

public abstract class Property<T extends Comparable<T>> {
}
