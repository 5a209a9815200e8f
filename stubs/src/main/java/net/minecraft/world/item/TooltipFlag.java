// Stand-in of Minecraft's TooltipFlag: only what the mod and the host use; not the real code.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;
    TooltipFlag ADVANCED = () -> true;
    boolean isAdvanced();
    default boolean isCreative() { return false; }
}
