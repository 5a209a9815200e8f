// Stand-in of Minecraft's TamableAnimal: only what the mod and the host use; not the real code.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Animal;

public abstract class TamableAnimal extends Animal implements OwnableEntity {
}
