// Stand-in of Mojang's DataFixerUpper's Pair: only what the codecs use; not the real code.
package com.mojang.datafixers.util;

public record Pair<F, S>(F first, S second) {
    public static <F, S> Pair<F, S> of(F f, S s) { return new Pair<>(f, s); }
    public F getFirst() { return first; }
    public S getSecond() { return second; }
}
