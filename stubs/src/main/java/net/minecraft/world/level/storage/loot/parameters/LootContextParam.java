// Stand-in of Minecraft's LootContextParam: only what the mod and the host use; not the real code.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParam<T> {
}
