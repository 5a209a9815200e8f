// Stand-in of Minecraft's StateDefinition: only what the mod and the host use; not the real code.
package net.minecraft.world.level.block.state;

public class StateDefinition<O, S> {
}
