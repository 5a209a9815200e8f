// Stand-in of Minecraft's Attribute: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
}
