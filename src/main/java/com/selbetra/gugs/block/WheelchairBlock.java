/*
 * Places a sittable block with no block entity; sitting happens through a WheelchairSeatEntity
 * tied to this block position. A player's click and an eligible mob stepping inside both go
 * through seat. seat finds the seat inside this block's space or spawns one, then mounts the rider
 * and aligns them. findSeat and getSeatAnchor are public and static and need only a level or a
 * position and state.
 */
package com.selbetra.gugs.block;

import com.selbetra.gugs.entity.ModEntityTypes;
import com.selbetra.gugs.entity.WheelchairSeatEntity;
import com.selbetra.gugs.feature.wheelchair.WheelchairEntityEligibility;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

/**
 * A wheelchair to sit on. The rider sits on an invisible WheelchairSeatEntity that this block
 * spawns; the seat discards itself once the block or its rider is gone.
 */
public class WheelchairBlock extends Block {
    public static final MapCodec<WheelchairBlock> CODEC = simpleCodec(WheelchairBlock::new);
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * The shape leaves a one-sixteenth margin on each side (1 to 15) and is ten sixteenths high,
     * and it serves as both outline and collision.
     */
    private static final VoxelShape SHAPE = box(1.0D, 0.0D, 1.0D, 15.0D, 10.0D, 15.0D);
    /**
     * The seat height is measured in blocks above the block's base.
     */
    private static final double SEAT_HEIGHT = 0.35D;

    public WheelchairBlock(BlockBehaviour.Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    public static Vec3 getSeatAnchor(BlockPos pos, BlockState state) {
        // The state is not used, so every facing gives the same point: the block at (10, 64, -3)
        // gives (10.5, 64.35, -2.5).
        return new Vec3(pos.getX() + 0.5D, pos.getY() + SEAT_HEIGHT, pos.getZ() + 0.5D);
    }

    @Nullable
    public static WheelchairSeatEntity findSeat(ServerLevel level, BlockPos pos) {
        // The search covers only this block's unit cube, and belongsTo keeps just the seats bound
        // to this position. The first match is returned, or null when there is none.
        return level.getEntitiesOfClass(WheelchairSeatEntity.class, new AABB(pos), seat -> seat.belongsTo(pos))
                .stream().findFirst().orElse(null);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // On the server, a failed seating returns PASS so that other handling can go on; the
        // client always reports success.
        if (level instanceof ServerLevel serverLevel && !seat(serverLevel, pos, player)) {
            return InteractionResult.PASS;
        }
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    /**
     * Eligible mobs that walk onto the wheelchair sit down on their own; players sit by clicking.
     */
    @Override
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
        // entityInside fires every tick while a mob overlaps the block, so the isPassenger check
        // stops repeated mounting of a mob that is already riding.
        if (level instanceof ServerLevel serverLevel && !(entity instanceof Player) && !entity.isPassenger()
                && WheelchairEntityEligibility.isEligiblePassenger(entity)) {
            seat(serverLevel, pos, entity);
        }
    }

    /**
     * The seat is spawned and mounted in the same tick, since an empty seat discards itself on its
     * first tick.
     */
    private static boolean seat(ServerLevel level, BlockPos pos, Entity rider) {
        WheelchairSeatEntity seat = findSeat(level, pos);
        // An occupied seat blocks a second rider, so the wheelchair holds one occupant at a time.
        if (seat != null && seat.hasOccupant()) {
            return false;
        }
        if (seat == null) {
            seat = ModEntityTypes.WHEELCHAIR_SEAT.get().create(level);
            // create can return null, in which case nothing is spawned and seating fails.
            if (seat == null) {
                return false;
            }
            // The position has to be set before the seat is added, because findSeat and belongsTo
            // rely on it.
            seat.setWheelchairPos(pos);
            level.addFreshEntity(seat);
        }
        // startRiding can refuse the mount, and seating then reports failure.
        if (!rider.startRiding(seat)) {
            return false;
        }
        // Alignment runs after mounting, since the rider is only a passenger of the seat from that
        // point.
        seat.alignPassenger(rider);
        return true;
    }
}
