// Stand-in of Minecraft's BucketItem: only what the mod and the host use; not the real code.
package net.minecraft.world.item;

import net.minecraft.world.level.material.Fluid;

// Holds its fluid only; NeoForge's FluidUtil reads `content` (picking up or placing world fluids is not modelled).
public class BucketItem extends Item {
    public final Fluid content;
    public BucketItem(Fluid content, Properties properties) { super(properties); this.content = content; }
}
