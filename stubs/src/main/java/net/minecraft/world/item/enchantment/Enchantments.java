// Stand-in of Minecraft's Enchantments: only what the mod and the host use; not the real code.
package net.minecraft.world.item.enchantment;

import java.util.Set;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

// The enchantment keys the mod names; loading this class fills the (dynamic) enchantment registry with stand-in entries.
public class Enchantments {
    public static final ResourceKey<Enchantment> INFINITY = key("infinity"), MENDING = key("mending"), UNBREAKING = key("unbreaking");

    static {
        register(INFINITY, 1, Set.of(MENDING));
        register(MENDING, 1, Set.of());
        register(UNBREAKING, 3, Set.of());
    }

    public static void bootstrap() {}
    private static ResourceKey<Enchantment> key(String name) { return ResourceKey.create(Registries.ENCHANTMENT, ResourceLocation.withDefaultNamespace(name)); }
    private static void register(ResourceKey<Enchantment> key, int maxLevel, Set<ResourceKey<Enchantment>> exclusive) {
        MappedRegistry.<Enchantment>getOrCreate(Registries.ENCHANTMENT).register(key, new Enchantment(Component.translatable("enchantment.minecraft." + key.location().getPath()), maxLevel, exclusive));
    }
}
