// Stand-in of NeoForge and its loader's BlockCapability: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.capabilities;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

// Holds its providers: by block, and by block-entity type (registerBlockEntity).
public final class BlockCapability<T, C> {
    private final ResourceLocation name;
    final Map<Block, List<IBlockCapabilityProvider<T, C>>> byBlock = new HashMap<>();
    final Map<BlockEntityType<?>, List<ICapabilityProvider<BlockEntity, C, T>>> byType = new HashMap<>();

    private BlockCapability(ResourceLocation name) { this.name = name; }
    public static <T, C> BlockCapability<T, C> create(ResourceLocation name, Class<T> type, Class<C> context) { return new BlockCapability<>(name); }
    public static <T> BlockCapability<T, Direction> createSided(ResourceLocation name, Class<T> type) { return new BlockCapability<>(name); }
    public ResourceLocation name() { return name; }

    // Level.getCapability calls this; state and block entity are looked up when null.
    public T getCapability(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity, C context) {
        if (state == null) state = level.getBlockState(pos);
        if (blockEntity == null) blockEntity = level.getBlockEntity(pos);
        for (IBlockCapabilityProvider<T, C> p : byBlock.getOrDefault(state.getBlock(), List.of())) {
            T r = p.getCapability(level, pos, state, blockEntity, context);
            if (r != null) return r;
        }
        if (blockEntity != null) for (ICapabilityProvider<BlockEntity, C, T> p : byType.getOrDefault(blockEntity.getType(), List.of())) {
            T r = p.getCapability(blockEntity, context);
            if (r != null) return r;
        }
        return null;
    }
}
