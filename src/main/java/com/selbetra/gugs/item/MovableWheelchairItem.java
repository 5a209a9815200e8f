/*
 * Turns a right-click on a block into a wheelchair entity in the space beside the clicked face.
 * The entity is centred on that block, faces the player's yaw and is given the used stack. The
 * stack is then reduced unless the player has instabuild.
 */
package com.selbetra.gugs.item;

import com.selbetra.gugs.entity.MovableWheelchairEntity;
import com.selbetra.gugs.entity.ModEntityTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;

/**
 * Places a movable wheelchair on the clicked face, turned the way the player faces. The chair
 * keeps the item, so picking it up gives the same item back.
 */
public class MovableWheelchairItem extends Item {
    public MovableWheelchairItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        // The client reports success at once and leaves spawning to the server.
        if (level.isClientSide()) {
            return InteractionResult.SUCCESS;
        }
        MovableWheelchairEntity wheelchair = ModEntityTypes.MOVABLE_WHEELCHAIR.get().create(level);
        // create can return null; then nothing is spawned and nothing is consumed.
        if (wheelchair == null) {
            return InteractionResult.FAIL;
        }
        BlockPos pos = context.getClickedPos().relative(context.getClickedFace());
        ItemStack stack = context.getItemInHand();
        Player player = context.getPlayer();
        // A context with no player gives yaw 0.
        float yaw = player != null ? player.getYRot() : 0.0F;
        wheelchair.moveTo(pos.getX() + 0.5D, pos.getY(), pos.getZ() + 0.5D, yaw, 0.0F);
        wheelchair.setStoredItem(stack);
        level.addFreshEntity(wheelchair);
        level.gameEvent(player, GameEvent.ENTITY_PLACE, pos);
        // A null player also consumes the item; only an instabuild player keeps the stack.
        if (player == null || !player.getAbilities().instabuild) {
            stack.shrink(1);
        }
        return InteractionResult.CONSUME;
    }
}
