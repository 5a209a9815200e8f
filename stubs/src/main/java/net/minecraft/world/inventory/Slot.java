// Stand-in of Minecraft's Slot: only what the mod and the host use; not the real code.
package net.minecraft.world.inventory;

public class Slot {
}
