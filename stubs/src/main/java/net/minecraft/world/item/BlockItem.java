// Stand-in of Minecraft's BlockItem: only what the mod and the host use; not the real code.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) { super(properties); this.block = block; BY_BLOCK.put(block, this); }
    public Block getBlock() { return block; }
    @Override public String getDescriptionId() { return block.getDescriptionId(); }

    @Override public InteractionResult useOn(UseOnContext ctx) { return place(new BlockPlaceContext(ctx)); }

    // Places the block: state for placement, setBlock, the stack's components into the block entity, setPlacedBy, one item used unless creative.
    public InteractionResult place(BlockPlaceContext ctx) {
        if (!ctx.canPlace()) return InteractionResult.FAIL;
        BlockState state = getPlacementState(ctx);
        if (state == null || !placeBlock(ctx, state)) return InteractionResult.FAIL;
        Level level = ctx.getLevel();
        BlockPos pos = ctx.getClickedPos();
        Player player = ctx.getPlayer();
        ItemStack stack = ctx.getItemInHand();
        BlockState placed = level.getBlockState(pos);
        if (placed.is(state.getBlock())) {
            BlockEntity be = level.getBlockEntity(pos);
            if (be != null) { be.applyComponentsFromItemStack(stack); be.setChanged(); }
            placed.getBlock().setPlacedBy(level, pos, placed, player, stack);
        }
        // Minecraft also plays the place sound and sends a game event here; this stub does not.
        stack.consume(1, player);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
    /**
     * Minecraft also returns null when the state cannot survive there or is blocked by an entity;
     * this stub skips that check.
     */
    protected BlockState getPlacementState(BlockPlaceContext ctx) { return block.getStateForPlacement(ctx); }
    protected boolean placeBlock(BlockPlaceContext ctx, BlockState state) { return ctx.getLevel().setBlock(ctx.getClickedPos(), state, 11); }
}
