// Stand-in of Minecraft's MinecraftServer: only what the mod and the host use; not the real code.
package net.minecraft.server;

public class MinecraftServer {
}
