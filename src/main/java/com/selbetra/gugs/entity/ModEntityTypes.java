/*
 * Declares the mod's entity types under the "gugs" namespace through a NeoForge deferred register.
 * Each builder runs lazily inside its supplier when registration happens. Nothing is registered
 * until register is called with the mod event bus during mod loading.
 */
package com.selbetra.gugs.entity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntityTypes {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "gugs");

    /**
     * Tiny 0.1 box, tracked by clients within 3 chunks, synced every 20 ticks. noSummon keeps it
     * out of the summon command.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SpeedHoneyAcceleratorEntity>> SPEED_HONEY_ACCELERATOR =
            ENTITY_TYPES.register("speed_honey_accelerator", () -> EntityType.Builder.<SpeedHoneyAcceleratorEntity>of(
                            SpeedHoneyAcceleratorEntity::new, MobCategory.MISC)
                    .sized(0.1f, 0.1f)
                    .clientTrackingRange(3)
                    .updateInterval(20)
                    .noSummon()
                    .build("gugs:speed_honey_accelerator"));

    /**
     * Near-zero hitbox with the same slow sync and summon block as the accelerator.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<WheelchairSeatEntity>> WHEELCHAIR_SEAT =
            ENTITY_TYPES.register("wheelchair_seat", () -> EntityType.Builder.<WheelchairSeatEntity>of(
                            WheelchairSeatEntity::new, MobCategory.MISC)
                    .sized(0.01f, 0.01f)
                    .clientTrackingRange(8)
                    .updateInterval(20)
                    .noSummon()
                    .build("gugs:wheelchair_seat"));

    /**
     * Larger, fire-immune body synced every tick so clients see smooth motion. Unlike the other
     * two types, it can be summoned.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<MovableWheelchairEntity>> MOVABLE_WHEELCHAIR =
            ENTITY_TYPES.register("movable_wheelchair", () -> EntityType.Builder.<MovableWheelchairEntity>of(
                            MovableWheelchairEntity::new, MobCategory.MISC)
                    .sized(1.25f, 1.4f)
                    .fireImmune()
                    .clientTrackingRange(10)
                    .updateInterval(1)
                    .build("gugs:movable_wheelchair"));

    private ModEntityTypes() {
    }

    /**
     * Must run before the registry events fire, or the holders above never resolve.
     */
    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
