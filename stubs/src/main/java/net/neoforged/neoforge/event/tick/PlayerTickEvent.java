// Stand-in of NeoForge and its loader's PlayerTickEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.event.tick;

import net.minecraft.world.entity.player.Player;

// Player.tick fires Pre before and Post after the player's own tick, on both sides.
public abstract class PlayerTickEvent extends net.neoforged.neoforge.event.entity.player.PlayerEvent {
    protected PlayerTickEvent(Player player) { super(player); }

    public static class Pre extends PlayerTickEvent { public Pre(Player player) { super(player); } }
    public static class Post extends PlayerTickEvent { public Post(Player player) { super(player); } }
}
