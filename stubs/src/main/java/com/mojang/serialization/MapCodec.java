// Stand-in of Mojang's codecs's MapCodec: only what the mod and the host use; not the real code.
package com.mojang.serialization;

public abstract class MapCodec<A> {
}
