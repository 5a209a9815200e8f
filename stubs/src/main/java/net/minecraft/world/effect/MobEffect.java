// Stand-in of Minecraft's MobEffect: only what the mod and the host use; not the real code.
package net.minecraft.world.effect;

public class MobEffect {
}
