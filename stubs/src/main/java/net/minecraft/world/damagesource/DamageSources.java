// Stand-in of Minecraft's DamageSources: only what the mod and the host use; not the real code.
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

// One shared set: the damage types live here, keyed, as the game's damage type registry would hold them.
public class DamageSources {
    public static final DamageSources INSTANCE = new DamageSources();
    private final Map<ResourceKey<DamageType>, Holder<DamageType>> types = new HashMap<>();

    /**
     * Any key gets a type whose message id is its path and whose exhaustion is 0.1; Minecraft
     * loads types from data, where message ids can differ (out_of_world uses outOfWorld) and
     * exhaustion varies.
     */
    public Holder<DamageType> holder(ResourceKey<DamageType> key) {
        return types.computeIfAbsent(key, k -> new Holder.Reference<>(k, new DamageType(k.location().getPath(), 0.1F)));
    }
    public DamageSource source(ResourceKey<DamageType> key) { return new DamageSource(holder(key)); }
    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) { return new DamageSource(holder(key), direct, causing); }
    public DamageSource generic() { return source(DamageTypes.GENERIC); }
    public DamageSource genericKill() { return source(DamageTypes.GENERIC_KILL); }
    public DamageSource magic() { return source(DamageTypes.MAGIC); }
    public DamageSource drown() { return source(DamageTypes.DROWN); }
    public DamageSource inWall() { return source(DamageTypes.IN_WALL); }
    public DamageSource fall() { return source(DamageTypes.FALL); }
    public DamageSource starve() { return source(DamageTypes.STARVE); }
    public DamageSource lightningBolt() { return source(DamageTypes.LIGHTNING_BOLT); }
    public DamageSource fellOutOfWorld() { return source(DamageTypes.FELL_OUT_OF_WORLD); }
    public DamageSource playerAttack(Player p) { return source(DamageTypes.PLAYER_ATTACK, p, p); }
    public DamageSource mobAttack(LivingEntity e) { return source(DamageTypes.MOB_ATTACK, e, e); }
}
