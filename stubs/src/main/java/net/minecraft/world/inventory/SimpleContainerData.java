// Stand-in of Minecraft's SimpleContainerData: only what the mod and the host use; not the real code.
package net.minecraft.world.inventory;

public class SimpleContainerData implements ContainerData {
}
