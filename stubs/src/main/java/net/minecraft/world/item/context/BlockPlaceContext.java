// Stand-in of Minecraft's BlockPlaceContext: only what the mod and the host use; not the real code.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.BlockHitResult;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    protected boolean replaceClicked = true;

    public BlockPlaceContext(UseOnContext ctx) {
        super(ctx.getLevel(), ctx.getPlayer(), ctx.getHand(), ctx.getItemInHand(), ctx.getHitResult());
        BlockHitResult hit = ctx.getHitResult();
        this.relativePos = hit.getBlockPos().relative(hit.getDirection());
        this.replaceClicked = getLevel().getBlockState(hit.getBlockPos()).canBeReplaced(this);
    }
    @Override public BlockPos getClickedPos() { return replaceClicked ? super.getClickedPos() : relativePos; }
    public boolean canPlace() { return replaceClicked || getLevel().getBlockState(getClickedPos()).canBeReplaced(this); }
    public boolean replacingClickedOnBlock() { return replaceClicked; }
    public Direction getNearestLookingDirection() {
        if (getPlayer() == null) return Direction.DOWN;
        float pitch = getPlayer().getXRot();
        // A fixed 45-degree pitch cut-off; vanilla picks whichever of the six directions is
        // nearest to the player's look vector.
        return pitch > 45 ? Direction.DOWN : pitch < -45 ? Direction.UP : getHorizontalDirection();
    }
}
