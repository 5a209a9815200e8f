// Stand-in of NeoForge and its loader's EntityCapability: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.capabilities;

import java.util.*;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityCapability<T, C> {
    private final ResourceLocation name;
    final Map<EntityType<?>, List<ICapabilityProvider<Entity, C, T>>> byType = new HashMap<>();

    private EntityCapability(ResourceLocation name) { this.name = name; }
    /**
     * This ignores both classes and makes a new object on every call, while NeoForge returns the
     * existing capability for the same name, type and context.
     */
    public static <T, C> EntityCapability<T, C> create(ResourceLocation name, Class<T> type, Class<C> context) { return new EntityCapability<>(name); }
    public static <T> EntityCapability<T, Direction> createSided(ResourceLocation name, Class<T> type) { return new EntityCapability<>(name); }
    public static <T> EntityCapability<T, Void> createVoid(ResourceLocation name, Class<T> type) { return new EntityCapability<>(name); }
    public ResourceLocation name() { return name; }

    // Entity.getCapability calls this.
    public T getCapability(Entity entity, C context) {
        for (ICapabilityProvider<Entity, C, T> p : byType.getOrDefault(entity.getType(), List.of())) {
            T r = p.getCapability(entity, context);
            if (r != null) return r;
        }
        return null;
    }
}
