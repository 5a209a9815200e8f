// Stand-in of Minecraft's DoubleTag: only what the mod and the host use; not the real code.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private DoubleTag(double v) { super(v); }
    public static DoubleTag valueOf(double v) { return new DoubleTag(v); }
}
