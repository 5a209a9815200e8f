// Stand-in of Minecraft's CommandSourceStack: only what the mod and the host use; not the real code.
package net.minecraft.commands;

public class CommandSourceStack {
}
