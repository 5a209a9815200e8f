// Stand-in of Minecraft's Minecraft: only what the mod and the host use; not the real code.
package net.minecraft.client;

public class Minecraft {
}
