// Stand-in of Minecraft's FluidState: only what the mod and the host use; not the real code.
package net.minecraft.world.level.material;

import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FluidState {
    private final Fluid type;

    public FluidState(Fluid type) { this.type = type; }
    public Fluid getType() { return type; }
    public boolean isEmpty() { return type == Fluids.EMPTY; }
    public boolean isSource() { return !isEmpty() && type.getSource() == type; }
    /**
     * Every non-empty state gives 8 here; in Minecraft only sources give 8, and flowing states
     * give their level.
     */
    public int getAmount() { return isEmpty() ? 0 : 8; }
    public float getOwnHeight() { return getAmount() / 9f; }
    public boolean is(Fluid f) { return type == f; }
    public boolean is(TagKey<Fluid> tag) { return type.is(tag); }
    public float getHeight(net.minecraft.world.level.BlockGetter level, net.minecraft.core.BlockPos pos) { return type.isSame(level.getFluidState(pos.above()).getType()) ? 1f : getOwnHeight(); }
    public net.neoforged.neoforge.fluids.FluidType getFluidType() { return type.getFluidType(); }
    public Holder<Fluid> holder() { return type.builtInRegistryHolder(); }
    public BlockState createLegacyBlock() { return (type.getSource() == Fluids.WATER ? Blocks.WATER : type.getSource() == Fluids.LAVA ? Blocks.LAVA : Blocks.AIR).defaultBlockState(); }
}
