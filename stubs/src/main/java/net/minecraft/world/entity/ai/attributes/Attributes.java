// Stand-in of Minecraft's Attributes: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
}
