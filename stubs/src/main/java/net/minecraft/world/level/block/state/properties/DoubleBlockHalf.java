// Stand-in of Minecraft's DoubleBlockHalf: only what the mod and the host use; not the real code.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum DoubleBlockHalf implements StringRepresentable {
    UPPER, LOWER;
    public String getSerializedName() { return this == UPPER ? "upper" : "lower"; }
}
