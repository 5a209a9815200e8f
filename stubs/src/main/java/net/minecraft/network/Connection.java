// Stand-in of Minecraft's Connection: only what the mod and the host use; not the real code.
package net.minecraft.network;

public class Connection {
}
