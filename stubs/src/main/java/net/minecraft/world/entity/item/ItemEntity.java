// Stand-in of Minecraft's ItemEntity: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;

public class ItemEntity extends Entity {
}
