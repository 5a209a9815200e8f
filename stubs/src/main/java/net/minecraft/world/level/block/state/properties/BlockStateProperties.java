// Stand-in of Minecraft's BlockStateProperties: only what the mod and the host use; not the real code.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties {
    public static final DirectionProperty FACING = DirectionProperty.create("facing"), HORIZONTAL_FACING = DirectionProperty.create("facing", Direction.Plane.HORIZONTAL);
    public static final BooleanProperty POWERED = BooleanProperty.create("powered"), LIT = BooleanProperty.create("lit"), WATERLOGGED = BooleanProperty.create("waterlogged");
    public static final IntegerProperty AGE_7 = IntegerProperty.create("age", 0, 7), STAGE = IntegerProperty.create("stage", 0, 1);
    public static final EnumProperty<DoubleBlockHalf> DOUBLE_BLOCK_HALF = EnumProperty.create("half", DoubleBlockHalf.class);
}
