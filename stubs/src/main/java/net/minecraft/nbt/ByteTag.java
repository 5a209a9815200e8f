// Stand-in of Minecraft's ByteTag: only what the mod and the host use; not the real code.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private ByteTag(byte v) { super(v); }
    public static ByteTag valueOf(byte v) { return new ByteTag(v); }
    public static ByteTag valueOf(boolean v) { return new ByteTag((byte) (v ? 1 : 0)); }
    public static final ByteTag ZERO = valueOf((byte) 0), ONE = valueOf((byte) 1);
}
