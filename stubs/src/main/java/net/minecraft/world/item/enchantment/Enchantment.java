// Stand-in of Minecraft's Enchantment: only what the mod and the host use; not the real code.
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
