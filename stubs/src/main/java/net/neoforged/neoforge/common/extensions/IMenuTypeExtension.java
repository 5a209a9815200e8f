// Stand-in of NeoForge and its loader's IMenuTypeExtension: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.world.inventory.AbstractContainerMenu;

public interface IMenuTypeExtension<T extends net.minecraft.world.inventory.AbstractContainerMenu> {
}
