// Stand-in of Minecraft's MobEffects: only what the mod and the host use; not the real code.
package net.minecraft.world.effect;

public final class MobEffects {
}
