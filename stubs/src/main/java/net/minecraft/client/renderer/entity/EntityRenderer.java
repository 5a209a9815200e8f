// Stand-in of Minecraft's EntityRenderer: only what the mod and the host use; not the real code.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends net.minecraft.world.entity.Entity> {
}
