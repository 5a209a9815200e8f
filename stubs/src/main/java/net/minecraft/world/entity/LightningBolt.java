// Stand-in of Minecraft's LightningBolt: only what the mod and the host use; not the real code.
package net.minecraft.world.entity;

public class LightningBolt extends Entity {
}
