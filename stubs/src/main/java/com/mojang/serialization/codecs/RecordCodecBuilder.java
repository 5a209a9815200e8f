// Stand-in of Mojang's codecs's RecordCodecBuilder: only what the mod and the host use; not the real code.
package com.mojang.serialization.codecs;

public final class RecordCodecBuilder<O, F> {
}
