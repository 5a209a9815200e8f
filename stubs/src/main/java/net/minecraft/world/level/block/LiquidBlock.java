// Stand-in of Minecraft's LiquidBlock: only what the mod and the host use; not the real code.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

// A still source block of its fluid; fluids don't flow here.
public class LiquidBlock extends Block {
    public final Fluid fluid;

    public LiquidBlock(Fluid fluid, Properties properties) { super(properties.noCollission().replaceable().noLootTable()); this.fluid = fluid; }
    protected FluidState getFluidState(BlockState state) { return fluid.defaultFluidState(); }
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext ctx) { return Shapes.empty(); }
}
