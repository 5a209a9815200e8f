// Stand-in of Minecraft's ClientboundBlockEntityDataPacket: only what the mod and the host use; not the real code.
package net.minecraft.network.protocol.game;

public class ClientboundBlockEntityDataPacket {
}
