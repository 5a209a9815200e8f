// Stand-in of NeoForge and its loader's NeoForgeMod: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.common;

public class NeoForgeMod {
}
