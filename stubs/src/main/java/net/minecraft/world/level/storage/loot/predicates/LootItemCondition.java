// Stand-in of Minecraft's LootItemCondition: only what the mod and the host use; not the real code.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemCondition extends java.util.function.Predicate<LootContext> {
}
