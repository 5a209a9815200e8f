// Stand-in of Minecraft's ClipContext: only what the mod and the host use; not the real code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ClipContext {
    private final Vec3 from, to;
    private final Block block;
    private final Fluid fluid;

    /**
     * The entity is dropped and the collision context ignored in this stub; Minecraft uses them
     * for shape lookups.
     */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) { this(from, to, block, fluid, CollisionContext.empty()); }
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, CollisionContext ctx) { this.from = from; this.to = to; this.block = block; this.fluid = fluid; }
    public Vec3 getFrom() { return from; }
    public Vec3 getTo() { return to; }
    public VoxelShape getBlockShape(BlockState state, BlockGetter level, BlockPos pos) {
        // VISUAL gets the outline shape here; Minecraft uses the visual shape.
        return block == Block.COLLIDER ? state.getCollisionShape(level, pos) : state.getShape(level, pos);
    }
    public VoxelShape getFluidShape(FluidState state) {
        return !state.isEmpty() && (fluid == Fluid.ANY || fluid == Fluid.SOURCE_ONLY && state.isSource() || fluid == Fluid.WATER && state.is(net.minecraft.tags.FluidTags.WATER)) ? Shapes.block() : Shapes.empty();
    }

    public enum Block { COLLIDER, OUTLINE, VISUAL, FALLBACK_ITEM }
    public enum Fluid { NONE, SOURCE_ONLY, ANY, WATER }
}
