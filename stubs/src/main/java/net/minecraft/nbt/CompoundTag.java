// Stand-in of Minecraft's CompoundTag: only what the mod and the host use; not the real code.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.io.DataOutput;
import java.io.IOException;
import java.util.*;

/**
 * Entries sit in an insertion-ordered map, so write and toString follow insertion order;
 * Minecraft's compound uses a hash map with no such order.
 */
public class CompoundTag implements Tag {
    public static final Codec<CompoundTag> CODEC = Codec.of(t -> DataResult.success(NbtOps.INSTANCE.tree(t)),
            o -> NbtOps.INSTANCE.create(o) instanceof CompoundTag c ? DataResult.success(c) : DataResult.error(() -> "Not a compound tag: " + o));
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag put(String k, Tag v) { return tags.put(k, v); }
    public void putByte(String k, byte v) { put(k, ByteTag.valueOf(v)); }
    public void putShort(String k, short v) { put(k, ShortTag.valueOf(v)); }
    public void putInt(String k, int v) { put(k, IntTag.valueOf(v)); }
    public void putLong(String k, long v) { put(k, LongTag.valueOf(v)); }
    public void putFloat(String k, float v) { put(k, FloatTag.valueOf(v)); }
    public void putDouble(String k, double v) { put(k, DoubleTag.valueOf(v)); }
    public void putString(String k, String v) { put(k, StringTag.valueOf(v)); }
    public void putBoolean(String k, boolean v) { put(k, ByteTag.valueOf(v)); }
    public void putIntArray(String k, int[] v) { put(k, new IntArrayTag(v)); }
    public void putUUID(String k, UUID u) {
        long m = u.getMostSignificantBits(), l = u.getLeastSignificantBits();
        putIntArray(k, new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    public Tag get(String k) { return tags.get(k); }
    public byte getTagType(String k) { Tag t = tags.get(k); return t == null ? TAG_END : t.getId(); }
    public boolean contains(String k) { return tags.containsKey(k); }
    public boolean contains(String k, int type) { int t = getTagType(k); return t == type || type == TAG_ANY_NUMERIC && t >= TAG_BYTE && t <= TAG_DOUBLE; }
    private NumericTag num(String k) { return tags.get(k) instanceof NumericTag n ? n : IntTag.valueOf(0); }
    public byte getByte(String k) { return num(k).getAsByte(); }
    public short getShort(String k) { return num(k).getAsShort(); }
    public int getInt(String k) { return num(k).getAsInt(); }
    public long getLong(String k) { return num(k).getAsLong(); }
    public float getFloat(String k) { return num(k).getAsFloat(); }
    public double getDouble(String k) { return num(k).getAsDouble(); }
    public boolean getBoolean(String k) { return getByte(k) != 0; }
    public String getString(String k) { return tags.get(k) instanceof StringTag s ? s.value() : ""; }
    public int[] getIntArray(String k) { return tags.get(k) instanceof IntArrayTag a ? a.getAsIntArray() : new int[0]; }
    public CompoundTag getCompound(String k) { return tags.get(k) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag getList(String k, int type) { return tags.get(k) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type) ? l : new ListTag(); }
    public boolean hasUUID(String k) { return tags.get(k) instanceof IntArrayTag a && a.getAsIntArray().length == 4; }
    /**
     * Reads the first four ints of any int array, throwing ArrayIndexOutOfBoundsException when
     * fewer exist; Minecraft rejects any int array whose length is not four with
     * IllegalArgumentException.
     */
    public UUID getUUID(String k) {
        int[] a = getIntArray(k);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public void remove(String k) { tags.remove(k); }
    public Set<String> getAllKeys() { return tags.keySet(); }
    public int size() { return tags.size(); }
    public boolean isEmpty() { return tags.isEmpty(); }
    public CompoundTag merge(CompoundTag o) {
        o.tags.forEach((k, v) -> put(k, v instanceof CompoundTag c && tags.get(k) instanceof CompoundTag mine ? mine.merge(c) : v.copy()));
        return this;
    }

    public byte getId() { return TAG_COMPOUND; }
    public CompoundTag copy() { CompoundTag c = new CompoundTag(); tags.forEach((k, v) -> c.put(k, v.copy())); return c; }
    public void write(DataOutput o) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) { o.writeByte(e.getValue().getId()); o.writeUTF(e.getKey()); e.getValue().write(o); }
        o.writeByte(TAG_END);
    }
    public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    public int hashCode() { return tags.hashCode(); }
    public String toString() {
        StringJoiner j = new StringJoiner(",", "{", "}");
        tags.forEach((k, v) -> j.add(k + ":" + v));
        return j.toString();
    }
}
