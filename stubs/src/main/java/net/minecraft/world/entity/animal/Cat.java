// Stand-in of Minecraft's Cat: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.TamableAnimal;

public class Cat extends TamableAnimal {
}
