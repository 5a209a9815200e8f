// Stand-in of Minecraft's EntityRenderDispatcher: only what the mod and the host use; not the real code.
package net.minecraft.client.renderer.entity;

public class EntityRenderDispatcher {
}
