// Stand-in of Minecraft's DamageSource: only what the mod and the host use; not the real code.
package net.minecraft.world.damagesource;

public class DamageSource {
}
