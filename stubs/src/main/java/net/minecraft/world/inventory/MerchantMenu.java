// Stand-in of Minecraft's MerchantMenu: only what the mod and the host use; not the real code.
package net.minecraft.world.inventory;

public class MerchantMenu extends AbstractContainerMenu {
}
