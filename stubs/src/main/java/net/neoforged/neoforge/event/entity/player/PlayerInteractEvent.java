// Stand-in of NeoForge and its loader's PlayerInteractEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.LogicalSide;
import net.neoforged.neoforge.common.util.TriState;

// Cancelling one stops the game's own handling; the cancellation result is what the interaction then returns.
public abstract class PlayerInteractEvent extends PlayerEvent {
    private final InteractionHand hand;
    private final BlockPos pos;
    private final Direction face;
    private InteractionResult cancellationResult = InteractionResult.PASS;

    protected PlayerInteractEvent(Player player, InteractionHand hand, BlockPos pos, Direction face) { super(player); this.hand = hand; this.pos = pos; this.face = face; }
    public InteractionHand getHand() { return hand; }
    public ItemStack getItemStack() { return hand == null ? ItemStack.EMPTY : getEntity().getItemInHand(hand); }
    public BlockPos getPos() { return pos; }
    public Direction getFace() { return face; }
    public Level getLevel() { return getEntity().level(); }
    public LogicalSide getSide() { return getLevel().isClientSide ? LogicalSide.CLIENT : LogicalSide.SERVER; }
    public InteractionResult getCancellationResult() { return cancellationResult; }
    public void setCancellationResult(InteractionResult result) { cancellationResult = result; }

    public static class EntityInteract extends PlayerInteractEvent implements net.neoforged.bus.api.ICancellableEvent {
        private final Entity target;
        public EntityInteract(Player player, InteractionHand hand, Entity target) { super(player, hand, target.blockPosition(), null); this.target = target; }
        public Entity getTarget() { return target; }
    }

    // getUseBlock / getUseItem: FALSE skips the block's / item's use, TRUE forces it, DEFAULT leaves it to the game.
    public static class RightClickBlock extends PlayerInteractEvent implements net.neoforged.bus.api.ICancellableEvent {
        private final BlockHitResult hitVec;
        private TriState useBlock = TriState.DEFAULT, useItem = TriState.DEFAULT;
        public RightClickBlock(Player player, InteractionHand hand, BlockPos pos, BlockHitResult hitVec) { super(player, hand, pos, hitVec.getDirection()); this.hitVec = hitVec; }
        public BlockHitResult getHitVec() { return hitVec; }
        public TriState getUseBlock() { return useBlock; }
        public TriState getUseItem() { return useItem; }
        public void setUseBlock(TriState v) { useBlock = v; }
        public void setUseItem(TriState v) { useItem = v; }
        @Override public void setCanceled(boolean canceled) {
            net.neoforged.bus.api.ICancellableEvent.super.setCanceled(canceled);
            if (canceled) { useBlock = TriState.FALSE; useItem = TriState.FALSE; }
        }
    }

    /**
     * Unlike NeoForge's LeftClickBlock, this stub has no use-block or use-item TriState settings
     * and no setCanceled override, so a handler here can only cancel the event as a whole.
     */
    public static class LeftClickBlock extends PlayerInteractEvent implements net.neoforged.bus.api.ICancellableEvent {
        public enum Action { START, STOP, ABORT, CLIENT_HOLD }
        private final Action action;
        public LeftClickBlock(Player player, BlockPos pos, Direction face, Action action) { super(player, InteractionHand.MAIN_HAND, pos, face); this.action = action; }
        public Action getAction() { return action; }
    }
}
