// Stand-in of Minecraft's FoodData: only what the mod and the host use; not the real code.
package net.minecraft.world.food;

public class FoodData {
}
