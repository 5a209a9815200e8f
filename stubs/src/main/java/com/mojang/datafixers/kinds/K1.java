// Stand-in of Mojang's DataFixerUpper's K1: only what the codecs use; not the real code.
package com.mojang.datafixers.kinds;

public interface K1 {
}
