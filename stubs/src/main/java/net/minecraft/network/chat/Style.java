// Stand-in of Minecraft's Style: only what the mod and the host use; not the real code.
package net.minecraft.network.chat;

public class Style {
}
