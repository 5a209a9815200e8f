// Stand-in of Minecraft's ParticleOptions: only what the mod and the host use; not the real code.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
