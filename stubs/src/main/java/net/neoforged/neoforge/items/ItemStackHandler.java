// Stand-in of NeoForge and its loader's ItemStackHandler: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.items;

public class ItemStackHandler implements IItemHandlerModifiable {
}
