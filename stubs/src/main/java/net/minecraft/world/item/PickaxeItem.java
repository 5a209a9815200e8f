// Stand-in of Minecraft's PickaxeItem: only what the mod and the host use; not the real code.
package net.minecraft.world.item;

public class PickaxeItem extends DiggerItem {
}
