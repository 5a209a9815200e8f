// Stand-in of Minecraft's DamageTypes: only what the mod and the host use; not the real code.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface DamageTypes {
    ResourceKey<DamageType> IN_FIRE = key("in_fire"), ON_FIRE = key("on_fire"), LAVA = key("lava"), IN_WALL = key("in_wall"),
        DROWN = key("drown"), STARVE = key("starve"), FALL = key("fall"), GENERIC = key("generic"), GENERIC_KILL = key("generic_kill"),
        MAGIC = key("magic"), WITHER = key("wither"), LIGHTNING_BOLT = key("lightning_bolt"), PLAYER_ATTACK = key("player_attack"),
        MOB_ATTACK = key("mob_attack"), EXPLOSION = key("explosion"), FELL_OUT_OF_WORLD = key("out_of_world"), ARROW = key("arrow");

    private static ResourceKey<DamageType> key(String name) { return ResourceKey.create(Registries.DAMAGE_TYPE, ResourceLocation.withDefaultNamespace(name)); }
}
