// Stand-in of Minecraft's AbstractClientPlayer: only what the mod and the host use; not the real code.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends net.minecraft.world.entity.player.Player {
}
