// Stand-in of Minecraft's Player: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;

public abstract class Player extends LivingEntity {
}
