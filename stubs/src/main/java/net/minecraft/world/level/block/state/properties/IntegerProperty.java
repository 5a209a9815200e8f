// Stand-in of Minecraft's IntegerProperty: only what the mod and the host use; not the real code.
package net.minecraft.world.level.block.state.properties;

public class IntegerProperty extends Property<Integer> {
}
