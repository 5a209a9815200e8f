// Stand-in of Minecraft's Entity: only what the mod and the host use; not the real code.
package net.minecraft.world.entity;

public abstract class Entity {
    public enum RemovalReason {
    }
    public interface MoveFunction {
    }
}
