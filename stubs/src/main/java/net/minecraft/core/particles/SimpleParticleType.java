// Stand-in of Minecraft's SimpleParticleType: only what the mod and the host use; not the real code.
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    public SimpleParticleType() {}
    public SimpleParticleType(boolean overrideLimiter) {}
    public SimpleParticleType getType() { return this; }
}
