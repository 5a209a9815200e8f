// Stand-in of Minecraft's EntityArgument: only what the mod and the host use; not the real code.
package net.minecraft.commands.arguments;

public class EntityArgument {
}
