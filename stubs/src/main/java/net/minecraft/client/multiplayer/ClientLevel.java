// Stand-in of Minecraft's ClientLevel: only what the mod and the host use; not the real code.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends net.minecraft.world.level.Level {
}
