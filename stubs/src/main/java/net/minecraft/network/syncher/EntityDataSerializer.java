// Stand-in of Minecraft's EntityDataSerializer: only what the mod and the host use; not the real code.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
