// Stand-in of Minecraft's Util: only what the mod and the host use; not the real code.
package net.minecraft;

import java.util.UUID;
import net.minecraft.resources.ResourceLocation;

public final class Util {
    public static final UUID NIL_UUID = new UUID(0L, 0L);

    public static long getMillis() { return System.nanoTime() / 1_000_000L; }
    public static String makeDescriptionId(String type, ResourceLocation id) { return id == null ? type + ".unregistered_sadface" : type + "." + id.getNamespace() + "." + id.getPath().replace('/', '.'); }
}
