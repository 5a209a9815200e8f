// Stand-in of Minecraft's BlockHitResult: only what the mod and the host use; not the real code.
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
}
