// Stand-in of Minecraft's LongTag: only what the mod and the host use; not the real code.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private LongTag(long v) { super(v); }
    public static LongTag valueOf(long v) { return new LongTag(v); }
}
