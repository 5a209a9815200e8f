// Stand-in of Minecraft's CustomData: only what the mod and the host use; not the real code.
package net.minecraft.world.item.component;

public final class CustomData {
}
