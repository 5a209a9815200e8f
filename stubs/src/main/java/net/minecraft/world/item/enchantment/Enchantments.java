// Stand-in of Minecraft's Enchantments: only what the mod and the host use; not the real code.
package net.minecraft.world.item.enchantment;

public class Enchantments {
}
