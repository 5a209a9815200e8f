// Stand-in of Minecraft's EntityType: only what the mod and the host use; not the real code.
package net.minecraft.world.entity;

public class EntityType<T extends Entity> {
}
