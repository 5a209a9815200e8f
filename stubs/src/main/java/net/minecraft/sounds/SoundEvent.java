// Stand-in of Minecraft's SoundEvent: only what the mod and the host use; not the real code.
package net.minecraft.sounds;

public class SoundEvent {
}
