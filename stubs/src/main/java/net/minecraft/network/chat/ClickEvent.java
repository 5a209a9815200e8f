// Stand-in of Minecraft's ClickEvent: only what the mod and the host use; not the real code.
package net.minecraft.network.chat;

public class ClickEvent {
    public enum Action {
    }
}
