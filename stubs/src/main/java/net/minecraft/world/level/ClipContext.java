// Stand-in of Minecraft's ClipContext: only what the mod and the host use; not the real code.
package net.minecraft.world.level;

public class ClipContext {
    public enum Block {
    }
    public enum Fluid {
    }
}
