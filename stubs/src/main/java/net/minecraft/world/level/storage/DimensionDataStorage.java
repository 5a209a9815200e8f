// Stand-in of Minecraft's DimensionDataStorage: only what the mod and the host use; not the real code.
package net.minecraft.world.level.storage;

public class DimensionDataStorage {
}
