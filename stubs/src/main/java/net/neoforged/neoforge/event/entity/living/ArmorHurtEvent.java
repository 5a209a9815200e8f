// Stand-in of NeoForge and its loader's ArmorHurtEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;

// Fired before a player's armour takes durability damage; cancelling it spares the armour.
public class ArmorHurtEvent extends net.neoforged.neoforge.event.entity.player.PlayerEvent implements net.neoforged.bus.api.ICancellableEvent {
    private final DamageSource source;
    private final float damage;

    public ArmorHurtEvent(Player player, DamageSource source, float damage) { super(player); this.source = source; this.damage = damage; }
    public DamageSource getDamageSource() { return source; }
    public float getDamage() { return damage; }
}
