// Stand-in of Minecraft's Fluids: only what the mod and the host use; not the real code.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;

public class Fluids {
    public static final Fluid EMPTY = register("empty"), FLOWING_WATER = register("flowing_water"), WATER = register("water"),
        FLOWING_LAVA = register("flowing_lava"), LAVA = register("lava");

    public static void bootstrap() {}
    private static Fluid register(String id) { return Registry.register(BuiltInRegistries.FLUID, id, new Fluid() {}); }
}
