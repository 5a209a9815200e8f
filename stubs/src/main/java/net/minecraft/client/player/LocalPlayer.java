// Stand-in of Minecraft's LocalPlayer: only what the mod and the host use; not the real code.
package net.minecraft.client.player;

public class LocalPlayer extends AbstractClientPlayer {
}
