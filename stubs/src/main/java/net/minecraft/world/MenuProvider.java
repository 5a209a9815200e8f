// Stand-in of Minecraft's MenuProvider: only what the mod and the host use; not the real code.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuConstructor;

public interface MenuProvider extends MenuConstructor {
    Component getDisplayName();
    default boolean shouldTriggerClientSideContainerClosingOnOpen() { return true; }
}
