// Stand-in of Minecraft's MobEffectCategory: only what the mod and the host use; not the real code.
package net.minecraft.world.effect;

public enum MobEffectCategory { BENEFICIAL, HARMFUL, NEUTRAL }
