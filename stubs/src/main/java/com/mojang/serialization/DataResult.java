// Stand-in of Mojang's codecs's DataResult: only what the mod and the host use; not the real code.
package com.mojang.serialization;

public class DataResult<R> {
}
