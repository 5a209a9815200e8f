// Stand-in of Minecraft's DamageTypes: only what the mod and the host use; not the real code.
package net.minecraft.world.damagesource;

public interface DamageTypes {
}
