// Stand-in of Minecraft's Bee: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.animal;

public class Bee extends Animal {
}
