// Stand-in of Mojang's DataFixerUpper's App: only what the codecs use; not the real code.
package com.mojang.datafixers.kinds;

public interface App<F extends K1, A> {
}
