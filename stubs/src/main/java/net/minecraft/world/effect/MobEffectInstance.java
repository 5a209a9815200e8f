// Stand-in of Minecraft's MobEffectInstance: only what the mod and the host use; not the real code.
package net.minecraft.world.effect;

public class MobEffectInstance implements Comparable<MobEffectInstance> {
    public int compareTo(MobEffectInstance o) { return 0; }
}
