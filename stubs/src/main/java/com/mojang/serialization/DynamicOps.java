// Stand-in of Mojang's codecs's DynamicOps: only what the mod and the host use; not the real code.
package com.mojang.serialization;

public interface DynamicOps<T> {
}
