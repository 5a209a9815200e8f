// Stand-in of Minecraft's StringTag: only what the mod and the host use; not the real code.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record StringTag(String value) implements Tag {
    public static StringTag valueOf(String s) { return new StringTag(s); }
    public byte getId() { return TAG_STRING; }
    public Tag copy() { return this; }
    public void write(DataOutput o) throws IOException { o.writeUTF(value); }
    public String getAsString() { return value; }
    public String toString() { return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
