// Stand-in of Minecraft's EntityRenderDispatcher: only what the mod and the host use; not the real code.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Camera;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

public class EntityRenderDispatcher {
    public final Camera camera = new Camera();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    // Built from the registered provider on first use; types without one get a renderer that draws nothing.
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) renderers.computeIfAbsent(entity.getType(), t -> {
            EntityRendererProvider<?> p = EntityRenderersEvent.ENTITY_PROVIDERS.get(t);
            EntityRendererProvider.Context c = new EntityRendererProvider.Context(this);
            return p != null ? p.create(c) : new EntityRenderer<Entity>(c) {
                public ResourceLocation getTextureLocation(Entity e) { return null; }
            };
        });
    }
}
