// Stand-in of Minecraft's LootContextParams: only what the mod and the host use; not the real code.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParams {
}
