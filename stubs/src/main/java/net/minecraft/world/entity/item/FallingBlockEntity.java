// Stand-in of Minecraft's FallingBlockEntity: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;

public class FallingBlockEntity extends Entity {
}
