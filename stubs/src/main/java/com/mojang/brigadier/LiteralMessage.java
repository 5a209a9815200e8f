// Stand-in of Mojang's brigadier's LiteralMessage: only what the mod and the host use; not the real code.
package com.mojang.brigadier;

public record LiteralMessage(String getString) implements Message {
    public String toString() { return getString; }
}
