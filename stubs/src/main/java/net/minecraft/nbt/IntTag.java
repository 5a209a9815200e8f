// Stand-in of Minecraft's IntTag: only what the mod and the host use; not the real code.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private IntTag(int v) { super(v); }
    public static IntTag valueOf(int v) { return new IntTag(v); }
}
