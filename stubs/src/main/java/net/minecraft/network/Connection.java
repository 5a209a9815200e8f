// Stand-in of Minecraft's Connection: only what the mod and the host use; not the real code.
package net.minecraft.network;

// One process holds client and server, so there is no real connection; the type is only passed along.
public class Connection {
}
