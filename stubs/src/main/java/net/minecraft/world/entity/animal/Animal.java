// Stand-in of Minecraft's Animal: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.AgeableMob;

public abstract class Animal extends AgeableMob {
}
