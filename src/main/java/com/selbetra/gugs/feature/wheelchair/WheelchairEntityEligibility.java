/*
 * Decides whether an entity counts as an eligible passenger. Players always qualify; any other
 * entity qualifies only if its entity type's registry id string appears in the configured list.
 */
package com.selbetra.gugs.feature.wheelchair;

import com.selbetra.gugs.Config;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public final class WheelchairEntityEligibility {
    private WheelchairEntityEligibility() {
    }

    public static boolean isEligiblePassenger(Entity entity) {
        if (entity instanceof Player) {
            return true;
        }

        ResourceLocation entityTypeId = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        List<? extends String> configuredIds = Config.WHEELCHAIR_BATTERY_ELIGIBLE_ENTITIES.get();
        // Compares against the full namespaced id such as "minecraft:pig", so a config entry
        // written without its namespace never matches.
        return configuredIds.contains(entityTypeId.toString());
    }
}
