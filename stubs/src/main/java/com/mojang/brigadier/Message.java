// Stand-in of Mojang's brigadier's Message: only what the mod and the host use; not the real code.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
