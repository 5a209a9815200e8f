// Stand-in of NeoForge and its loader's LogicalSide: only what the mod and the host use; not the real code.
package net.neoforged.fml;

public enum LogicalSide {
    CLIENT, SERVER;
    public boolean isClient() { return this == CLIENT; }
    public boolean isServer() { return this == SERVER; }
}
