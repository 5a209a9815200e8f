// Stand-in of Mojang's codecs's Codec: only what the mod and the host use; not the real code.
package com.mojang.serialization;

public interface Codec<A> {
}
