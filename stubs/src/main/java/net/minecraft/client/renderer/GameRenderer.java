// Stand-in of Minecraft's GameRenderer: only what the mod and the host use; not the real code.
package net.minecraft.client.renderer;

import net.minecraft.world.item.ItemStack;

public class GameRenderer {
    // The last item shown by the totem-like activation animation.
    public ItemStack itemActivation;
    public void displayItemActivation(ItemStack stack) { itemActivation = stack; }
}
