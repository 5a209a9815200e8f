/*
 * Lets a player holding wheat seeds right-click to spread grass: dirt becomes a grass block, a
 * grass block with air above grows short grass on top, and short grass with air above becomes tall
 * grass. The vanilla use is cancelled on both sides so the click reports success. The block
 * change, the item-used stat and the loss of one seed happen only on the server, and only when a
 * block was actually placed.
 */
package com.selbetra.gugs.event;

import com.selbetra.gugs.Config;

import net.minecraft.core.BlockPos;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class SeedInteractionHandler {

    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!Config.ENABLE_SEED_INTERACTION.get()) return;

        Level level = event.getLevel();

        BlockPos clickedPos = event.getPos();
        BlockState clickedState = level.getBlockState(clickedPos);
        ItemStack heldItem = event.getEntity().getItemInHand(event.getHand());

        if (!heldItem.is(Items.WHEAT_SEEDS)) return;

        boolean canApply = false;

        if (clickedState.is(Blocks.DIRT)) {
            canApply = true;
        } else if (clickedState.is(Blocks.GRASS_BLOCK)) {
            // A grass block qualifies only with air directly above, since that is where the short
            // grass will go.
            canApply = level.getBlockState(clickedPos.above()).isAir();
        } else if (clickedState.is(Blocks.SHORT_GRASS)) {
            // Short grass needs air above because tall grass occupies this block and the one above
            // it.
            canApply = level.getBlockState(clickedPos.above()).isAir();
        }


        if (!canApply) return;

        // Cancelling before the client-side return makes client and server agree the click was
        // handled, so no other use of the seeds or block runs.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);

        if (level.isClientSide()) return;

        if (clickedState.is(Blocks.DIRT)) {
            level.setBlockAndUpdate(clickedPos, Blocks.GRASS_BLOCK.defaultBlockState());
        } else if (clickedState.is(Blocks.GRASS_BLOCK)) {
            BlockPos grassPos = clickedPos.above();
            BlockState shortGrass = Blocks.SHORT_GRASS.defaultBlockState();

            // If short grass cannot survive here, the handler returns before awarding the stat, so
            // no seed is consumed.
            if (!shortGrass.canSurvive(level, grassPos)) {
                return;
            }

            level.setBlockAndUpdate(grassPos, shortGrass);
        } else if (clickedState.is(Blocks.SHORT_GRASS)) {
            BlockState tallGrass = Blocks.TALL_GRASS.defaultBlockState();

            if (!tallGrass.canSurvive(level, clickedPos)) {
                return;
            }

            // placeAt writes both the lower and upper halves of the tall grass.
            DoublePlantBlock.placeAt(level, tallGrass, clickedPos, Block.UPDATE_ALL);
        }


        event.getEntity().awardStat(Stats.ITEM_USED.get(Items.WHEAT_SEEDS));
        // Players with instant build keep their seeds; everyone else loses exactly one per
        // successful use.
        if (!event.getEntity().getAbilities().instabuild) {
            heldItem.shrink(1);
        }
    }
}
