// Stand-in of NeoForge and its loader's RegisterEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class RegisterEvent extends net.neoforged.bus.api.Event implements net.neoforged.fml.event.IModBusEvent {
    private static final List<String> FIRST = List.of("minecraft:data_component_type", "neoforge:fluid_type", "minecraft:fluid", "minecraft:mob_effect", "minecraft:block", "minecraft:entity_type", "minecraft:item");
    private final ResourceKey<? extends Registry<?>> registryKey;
    private final Registry<?> registry;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey, Registry<?> registry) { this.registryKey = registryKey; this.registry = registry; }
    public ResourceKey<? extends Registry<?>> getRegistryKey() { return registryKey; }
    public Registry<?> getRegistry() { return registry; }
    @SuppressWarnings("unchecked")
    public <T> void register(ResourceKey<? extends Registry<T>> key, ResourceLocation name, Supplier<T> value) {
        if (registryKey.equals(key)) Registry.register((Registry<T>) registry, name, value.get());
    }

    // Host: fires one RegisterEvent per registry on the mod bus: data components, fluid types, fluids, mob effects,
    // blocks, entity types, items, then every other registry in creation order (block entity types, menus, ...).
    public static void fireAll(IEventBus modBus) {
        List<MappedRegistry<?>> all = new ArrayList<>(MappedRegistry.ALL.values());
        all.sort(Comparator.comparingInt(r -> { int i = FIRST.indexOf(r.key().location().toString()); return i < 0 ? FIRST.size() : i; }));
        for (MappedRegistry<?> r : all) modBus.post(new RegisterEvent(r.key(), r));
    }
}
