// Stand-in of Minecraft's SavedData: only what the mod and the host use; not the real code.
package net.minecraft.world.level.saveddata;

public abstract class SavedData {
}
