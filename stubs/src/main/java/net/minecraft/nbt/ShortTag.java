// Stand-in of Minecraft's ShortTag: only what the mod and the host use; not the real code.
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
    private ShortTag(short v) { super(v); }
    public static ShortTag valueOf(short v) { return new ShortTag(v); }
}
