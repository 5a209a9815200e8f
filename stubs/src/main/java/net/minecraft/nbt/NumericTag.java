// Stand-in of Minecraft's NumericTag: only what the mod and the host use; not the real code.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

// One class for the six number tags, told apart by the boxed type of the value.
public abstract class NumericTag implements Tag {
    final Number v;
    NumericTag(Number v) { this.v = v; }
    public Number getAsNumber() { return v; }
    public byte getAsByte() { return v.byteValue(); }
    public short getAsShort() { return v.shortValue(); }
    /**
     * For a float or double value this truncates toward zero, so -1.5 gives -1; Minecraft's
     * FloatTag and DoubleTag round down with Mth.floor and give -2.
     */
    public int getAsInt() { return v.intValue(); }
    public long getAsLong() { return v.longValue(); }
    public float getAsFloat() { return v.floatValue(); }
    public double getAsDouble() { return v.doubleValue(); }
    public Tag copy() { return this; }
    public byte getId() { return v instanceof Byte ? TAG_BYTE : v instanceof Short ? TAG_SHORT : v instanceof Integer ? TAG_INT : v instanceof Long ? TAG_LONG : v instanceof Float ? TAG_FLOAT : TAG_DOUBLE; }
    public void write(DataOutput o) throws IOException {
        switch (getId()) {
            case TAG_BYTE -> o.writeByte(v.byteValue()); case TAG_SHORT -> o.writeShort(v.shortValue()); case TAG_INT -> o.writeInt(v.intValue());
            case TAG_LONG -> o.writeLong(v.longValue()); case TAG_FLOAT -> o.writeFloat(v.floatValue()); default -> o.writeDouble(v.doubleValue());
        }
    }
    public boolean equals(Object o) { return o instanceof NumericTag t && t.v.equals(v); }
    public int hashCode() { return v.hashCode(); }
    public String getAsString() { return v.toString(); }
    public String toString() { return v + switch (getId()) { case TAG_BYTE -> "b"; case TAG_SHORT -> "s"; case TAG_LONG -> "L"; case TAG_FLOAT -> "f"; case TAG_DOUBLE -> "d"; default -> ""; }; }

    static NumericTag of(Number n) {
        return n instanceof Byte b ? ByteTag.valueOf(b) : n instanceof Short s ? ShortTag.valueOf(s) : n instanceof Integer i ? IntTag.valueOf(i)
                : n instanceof Long l ? LongTag.valueOf(l) : n instanceof Float f ? FloatTag.valueOf(f) : DoubleTag.valueOf(n.doubleValue());
    }
}
