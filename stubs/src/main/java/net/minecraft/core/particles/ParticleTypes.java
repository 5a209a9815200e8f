// Stand-in of Minecraft's ParticleTypes: only what the mod and the host use; not the real code.
package net.minecraft.core.particles;

public class ParticleTypes {
}
