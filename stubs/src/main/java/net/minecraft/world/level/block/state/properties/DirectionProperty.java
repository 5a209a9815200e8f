// Stand-in of Minecraft's DirectionProperty: only what the mod and the host use; not the real code.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class DirectionProperty extends Property<Direction> {
}
