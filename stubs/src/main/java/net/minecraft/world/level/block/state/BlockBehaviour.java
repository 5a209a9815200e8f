// Stand-in of Minecraft's BlockBehaviour: only what the mod and the host use; not the real code.
package net.minecraft.world.level.block.state;

public abstract class BlockBehaviour {
    public static class Properties {
    }
}
