// Stand-in of Minecraft's EntityDataAccessor: only what the mod and the host use; not the real code.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
