// Stand-in of Minecraft's SimpleParticleType: only what the mod and the host use; not the real code.
package net.minecraft.core.particles;

public class SimpleParticleType implements ParticleOptions {
}
