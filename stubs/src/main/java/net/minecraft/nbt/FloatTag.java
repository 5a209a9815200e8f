// Stand-in of Minecraft's FloatTag: only what the mod and the host use; not the real code.
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private FloatTag(float v) { super(v); }
    public static FloatTag valueOf(float v) { return new FloatTag(v); }
}
