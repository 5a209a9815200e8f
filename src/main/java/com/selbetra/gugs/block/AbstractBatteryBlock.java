/*
 * Base for battery blocks that own a block entity and draw a normal block model. It fixes both the
 * outline and the collision to one shared shape built from six boxes, and leaves the codec and the
 * block entity to subclasses.
 */
package com.selbetra.gugs.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class AbstractBatteryBlock extends BaseEntityBlock {
    /**
     * Coordinates are in sixteenths of a block, so the bottom plate spans 1 to 15 on x and z and 0
     * to 3 in height; the union never fills the full cube.
     */
    public static final VoxelShape SHAPE = Shapes.or(
        box(3.0D, 14.0D, 3.0D, 13.0D, 16.0D, 13.0D),
        box(1.825D, 1.0D, 1.825D, 14.175D, 12.0D, 14.175D),
        box(1.0D, 11.5D, 1.0D, 15.0D, 14.5D, 15.0D),
        box(13.25D, 13.0D, 1.5D, 14.25D, 16.0D, 2.5D),
        box(1.5D, 13.0D, 1.5D, 2.5D, 16.0D, 2.5D),
        box(1.0D, 0.0D, 1.0D, 15.0D, 3.0D, 15.0D)
    );

    protected AbstractBatteryBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Redeclared abstract so each concrete battery block must supply its own codec.
     */
    protected abstract MapCodec<? extends BaseEntityBlock> codec();

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // BaseEntityBlock renders nothing by default, so MODEL is needed for the block model to
        // draw.
        return RenderShape.MODEL;
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, net.minecraft.world.phys.shapes.CollisionContext context) {
        return SHAPE;
    }

    @Override
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, net.minecraft.world.phys.shapes.CollisionContext context) {
        return SHAPE;
    }
}
