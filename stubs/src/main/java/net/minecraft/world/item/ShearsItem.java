// Stand-in of Minecraft's ShearsItem: only what the mod and the host use; not the real code.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

// Shears: fast on leaves (15) and wool (5); each block mined costs one use.
public class ShearsItem extends Item {
    public ShearsItem(Properties properties) { super(properties); }
    @Override public float getDestroySpeed(ItemStack stack, BlockState state) { return state.is(BlockTags.LEAVES) ? 15.0F : state.is(BlockTags.WOOL) ? 5.0F : 1.0F; }
    @Override public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return state.is(BlockTags.LEAVES); }
    @Override public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        if (!level.isClientSide) stack.hurtAndBreak(1, miner, EquipmentSlot.MAINHAND);
        return state.is(BlockTags.LEAVES) || state.is(BlockTags.WOOL);
    }
}
