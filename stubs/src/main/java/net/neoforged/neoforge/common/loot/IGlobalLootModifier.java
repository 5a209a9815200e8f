// Stand-in of NeoForge and its loader's IGlobalLootModifier: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.common.loot;

public interface IGlobalLootModifier {
}
