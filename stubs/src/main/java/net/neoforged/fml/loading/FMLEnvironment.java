// Stand-in of NeoForge and its loader's FMLEnvironment: only what the mod and the host use; not the real code.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

// One process holds client and server, as in single player, so the dist is the client's.
public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
