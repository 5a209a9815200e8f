// Stand-in of Minecraft's ParticleTypes: only what the mod and the host use; not the real code.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public class ParticleTypes {
    public static final SimpleParticleType HAPPY_VILLAGER = register("happy_villager"), GUST_EMITTER_SMALL = register("gust_emitter_small"),
        POOF = register("poof"), SMOKE = register("smoke"), HEART = register("heart"), ELECTRIC_SPARK = register("electric_spark");

    private static SimpleParticleType register(String id) { return Registry.register(BuiltInRegistries.PARTICLE_TYPE, id, new SimpleParticleType()); }
}
