// Stand-in of Minecraft's ParticleType: only what the mod and the host use; not the real code.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
}
