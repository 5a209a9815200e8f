// Stand-in of Minecraft's HitResult: only what the mod and the host use; not the real code.
package net.minecraft.world.phys;

public abstract class HitResult {
    public enum Type {
    }
}
