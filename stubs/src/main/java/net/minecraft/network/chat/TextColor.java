// Stand-in of Minecraft's TextColor: only what the mod and the host use; not the real code.
package net.minecraft.network.chat;

public final class TextColor {
}
