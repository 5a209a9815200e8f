// Stand-in of Minecraft's Chicken: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.animal;

public class Chicken extends Animal {
}
