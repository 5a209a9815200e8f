// Stand-in of Minecraft's ArmorStand: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.LivingEntity;

public class ArmorStand extends LivingEntity {
}
