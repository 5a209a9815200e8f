// Stand-in of Minecraft's RenderType: only what the mod and the host use; not the real code.
package net.minecraft.client.renderer;

public class RenderType {
}
