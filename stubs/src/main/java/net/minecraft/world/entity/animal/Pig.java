// Stand-in of Minecraft's Pig: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.animal;

public class Pig extends Animal {
}
