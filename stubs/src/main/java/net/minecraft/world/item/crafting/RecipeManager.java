// Stand-in of Minecraft's RecipeManager: only what the mod and the host use; not the real code.
package net.minecraft.world.item.crafting;

public class RecipeManager {
}
