// Stand-in of Minecraft's DamageType: only what the mod and the host use; not the real code.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {
}
