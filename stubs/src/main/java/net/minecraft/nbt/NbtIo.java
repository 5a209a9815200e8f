// Stand-in of Minecraft's NbtIo: only what the mod and the host use; not the real code.
package net.minecraft.nbt;

import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

public class NbtIo {
    public static void write(CompoundTag t, DataOutput o) throws IOException { o.writeByte(Tag.TAG_COMPOUND); o.writeUTF(""); t.write(o); }
    public static CompoundTag read(DataInput in) throws IOException {
        if (in.readByte() != Tag.TAG_COMPOUND) throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        return (CompoundTag) readPayload(Tag.TAG_COMPOUND, in);
    }
    public static void writeAnyTag(Tag t, DataOutput o) throws IOException { o.writeByte(t.getId()); if (t.getId() != Tag.TAG_END) t.write(o); }
    /**
     * Gives null for an end tag; Minecraft returns its end tag instance.
     */
    public static Tag readAnyTag(DataInput in) throws IOException { byte id = in.readByte(); return id == Tag.TAG_END ? null : readPayload(id, in); }
    public static void writeCompressed(CompoundTag t, Path p) throws IOException { try (DataOutputStream o = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(p)))) { write(t, o); } }
    public static CompoundTag readCompressed(Path p) throws IOException { try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(p)))) { return read(in); } }

    /**
     * Nests with no depth limit here; Minecraft's reader fails beyond 512 levels.
     */
    static Tag readPayload(byte id, DataInput in) throws IOException {
        switch (id) {
            case Tag.TAG_BYTE: return ByteTag.valueOf(in.readByte());
            case Tag.TAG_SHORT: return ShortTag.valueOf(in.readShort());
            case Tag.TAG_INT: return IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG: return LongTag.valueOf(in.readLong());
            case Tag.TAG_FLOAT: return FloatTag.valueOf(in.readFloat());
            case Tag.TAG_DOUBLE: return DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_STRING: return StringTag.valueOf(in.readUTF());
            case Tag.TAG_INT_ARRAY: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return new IntArrayTag(a); }
            case Tag.TAG_LIST: { byte t = in.readByte(); int n = in.readInt(); ListTag l = new ListTag(); for (int i = 0; i < n; i++) l.add(readPayload(t, in)); return l; }
            case Tag.TAG_COMPOUND: { CompoundTag c = new CompoundTag(); for (byte t; (t = in.readByte()) != Tag.TAG_END; ) { String k = in.readUTF(); c.put(k, readPayload(t, in)); } return c; }
            // Byte-array and long-array tags reach this branch and fail; Minecraft reads both.
            default: throw new IOException("Unsupported tag type " + id);
        }
    }
}
