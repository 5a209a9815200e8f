// Stand-in of Minecraft's ClickType: only what the mod and the host use; not the real code.
package net.minecraft.world.inventory;

public enum ClickType { PICKUP, QUICK_MOVE, SWAP, CLONE, THROW, QUICK_CRAFT, PICKUP_ALL }
