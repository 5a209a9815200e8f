// Stand-in of Minecraft's ServerLevel: only what the mod and the host use; not the real code.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
}
