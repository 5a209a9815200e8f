// Stand-in of NeoForge and its loader's LootModifier: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.common.loot;

public abstract class LootModifier implements IGlobalLootModifier {
}
