// Stand-in of Minecraft's ListTag: only what the mod and the host use; not the real code.
package net.minecraft.nbt;

public class ListTag extends java.util.AbstractList<Tag> implements Tag {
    public Tag get(int i) { return null; }
    public int size() { return 0; }
}
