// Stand-in of Minecraft's ItemAttributeModifiers: only what the mod and the host use; not the real code.
package net.minecraft.world.item.component;

// Attack damage and speed of a tool; kept as numbers only (no attribute system in the stand-in).
public record ItemAttributeModifiers(double attackDamage, double attackSpeed) {
    public static final ItemAttributeModifiers EMPTY = new ItemAttributeModifiers(0, 0);
}
