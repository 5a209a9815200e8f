// Stand-in of Minecraft's LootContext: only what the mod and the host use; not the real code.
package net.minecraft.world.level.storage.loot;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

public class LootContext {
    private final LootParams params;
    private final RandomSource random;
    private final ResourceLocation queriedLootTableId;

    /**
     * Built directly here, while in Minecraft a LootContext comes from LootContext.Builder.
     */
    public LootContext(LootParams params, RandomSource random, ResourceLocation queriedLootTableId) { this.params = params; this.random = random; this.queriedLootTableId = queriedLootTableId; }
    public boolean hasParam(LootContextParam<?> p) { return params.hasParam(p); }
    public <T> T getParamOrNull(LootContextParam<T> p) { return params.getParamOrNull(p); }
    public ServerLevel getLevel() { return params.getLevel(); }
    public RandomSource getRandom() { return random; }
    public ResourceLocation getQueriedLootTableId() { return queriedLootTableId; }
}
