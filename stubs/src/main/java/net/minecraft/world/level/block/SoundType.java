// Stand-in of Minecraft's SoundType: only what the mod and the host use; not the real code.
package net.minecraft.world.level.block;

public class SoundType {
}
