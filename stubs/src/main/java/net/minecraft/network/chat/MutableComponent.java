// Stand-in of Minecraft's MutableComponent: only what the mod and the host use; not the real code.
package net.minecraft.network.chat;

public class MutableComponent implements Component {
}
