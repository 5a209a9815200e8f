// Stand-in of Minecraft's Commands: only what the mod and the host use; not the real code.
package net.minecraft.commands;

public class Commands {
}
