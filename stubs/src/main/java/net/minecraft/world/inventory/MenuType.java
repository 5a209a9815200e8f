// Stand-in of Minecraft's MenuType: only what the mod and the host use; not the real code.
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
}
