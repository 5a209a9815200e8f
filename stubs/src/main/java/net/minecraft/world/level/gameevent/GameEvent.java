// Stand-in of Minecraft's GameEvent: only what the mod and the host use; not the real code.
package net.minecraft.world.level.gameevent;

public record GameEvent(int notificationRadius) {
}
