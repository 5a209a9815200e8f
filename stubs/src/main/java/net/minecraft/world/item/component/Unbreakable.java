// Stand-in of Minecraft's Unbreakable: only what the mod and the host use; not the real code.
package net.minecraft.world.item.component;

public record Unbreakable(boolean showInTooltip) {
}
