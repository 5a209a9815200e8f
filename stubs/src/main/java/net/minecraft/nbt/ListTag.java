// Stand-in of Minecraft's ListTag: only what the mod and the host use; not the real code.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends java.util.AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    public Tag get(int i) { return list.get(i); }
    public int size() { return list.size(); }
    /**
     * set and add accept any tag type here; Minecraft throws UnsupportedOperationException when
     * the tag's type differs from the list's element type.
     */
    public Tag set(int i, Tag t) { type = t.getId(); return list.set(i, t); }
    public void add(int i, Tag t) { if (list.isEmpty()) type = t.getId(); list.add(i, t); }
    public Tag remove(int i) { return list.remove(i); }
    public byte getElementType() { return list.isEmpty() ? TAG_END : type; }
    public CompoundTag getCompound(int i) { return i >= 0 && i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    public ListTag getList(int i) { return i >= 0 && i < size() && get(i) instanceof ListTag c ? c : new ListTag(); }
    public String getString(int i) { return i >= 0 && i < size() ? get(i).getAsString() : ""; }
    private NumericTag num(int i) { return i >= 0 && i < size() && get(i) instanceof NumericTag n ? n : IntTag.valueOf(0); }
    public int getInt(int i) { return num(i).getAsInt(); }
    public float getFloat(int i) { return num(i).getAsFloat(); }
    public double getDouble(int i) { return num(i).getAsDouble(); }
    public byte getId() { return TAG_LIST; }
    public ListTag copy() { ListTag c = new ListTag(); for (Tag t : list) c.add(t.copy()); return c; }
    public void write(DataOutput o) throws IOException { o.writeByte(getElementType()); o.writeInt(size()); for (Tag t : list) t.write(o); }
    public String toString() { return list.toString(); }
}
