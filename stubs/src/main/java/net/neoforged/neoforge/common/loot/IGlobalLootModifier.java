// Stand-in of NeoForge and its loader's IGlobalLootModifier: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.common.loot;

import com.mojang.serialization.*;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.List;
import java.util.function.Function;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public interface IGlobalLootModifier {
    // A modifier's JSON: "type" names its codec in the registry, the rest are its fields.
    Codec<IGlobalLootModifier> DIRECT_CODEC = Codec.lazyInitialized(() -> NeoForgeRegistries.GLOBAL_LOOT_MODIFIER_SERIALIZERS.byNameCodec().dispatch(IGlobalLootModifier::codec, Function.identity()));
    // The "conditions" list. As in the stand-in's loot tables, each condition is taken as met.
    Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = Codec.of(a -> DataResult.success(List.of()),
            o -> o instanceof List<?> l ? DataResult.success(l.stream().map(c -> (LootItemCondition) ctx -> true).toArray(LootItemCondition[]::new)) : DataResult.error(() -> "conditions must be a list"));

    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);
    MapCodec<? extends IGlobalLootModifier> codec();
}
