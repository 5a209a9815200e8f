// Stand-in of Minecraft's LootParams: only what the mod and the host use; not the real code.
package net.minecraft.world.level.storage.loot;

public class LootParams {
}
