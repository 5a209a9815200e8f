// Stand-in of Minecraft's ArrowItem: only what the mod and the host use; not the real code.
package net.minecraft.world.item;

public class ArrowItem extends Item {
}
