// Stand-in of NeoForge and its loader's IConfigScreenFactory: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.client.gui;

public interface IConfigScreenFactory {
}
