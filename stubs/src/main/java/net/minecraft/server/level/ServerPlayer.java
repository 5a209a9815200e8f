// Stand-in of Minecraft's ServerPlayer: only what the mod and the host use; not the real code.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
}
