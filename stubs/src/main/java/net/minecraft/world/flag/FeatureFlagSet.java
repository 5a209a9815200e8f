// Stand-in of Minecraft's FeatureFlagSet: only what the mod and the host use; not the real code.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
}
