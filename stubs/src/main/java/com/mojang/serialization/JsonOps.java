// Stand-in of Mojang's codecs's JsonOps: only what the mod and the host use; not the real code.
package com.mojang.serialization;

public class JsonOps implements DynamicOps<com.google.gson.JsonElement> {
}
