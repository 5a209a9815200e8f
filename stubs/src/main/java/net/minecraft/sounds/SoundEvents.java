// Stand-in of Minecraft's SoundEvents: only what the mod and the host use; not the real code.
package net.minecraft.sounds;

public class SoundEvents {
}
