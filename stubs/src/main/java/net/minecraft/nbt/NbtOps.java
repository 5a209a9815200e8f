// Stand-in of Minecraft's NbtOps: only what the mod and the host use; not the real code.
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;
import java.util.*;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    /**
     * Gives a new CompoundTag in this stub; Minecraft's NbtOps.empty() gives the shared
     * EndTag.INSTANCE instead.
     */
    public Tag empty() { return new CompoundTag(); }

    public Tag create(Object o) {
        if (o == null) return new CompoundTag();
        if (o instanceof Tag t) return t;
        if (o instanceof Map<?, ?> m) { CompoundTag c = new CompoundTag(); m.forEach((k, v) -> { if (v != null) c.put((String) k, create(v)); }); return c; }
        if (o instanceof List<?> l) { ListTag t = new ListTag(); l.forEach(v -> t.add(create(v))); return t; }
        if (o instanceof Boolean b) return ByteTag.valueOf(b);
        if (o instanceof Number n) return NumericTag.of(n);
        if (o instanceof int[] a) return new IntArrayTag(a);
        if (o instanceof long[] a) { ListTag t = new ListTag(); for (long x : a) t.add(LongTag.valueOf(x)); return t; }
        if (o instanceof byte[] a) { ListTag t = new ListTag(); for (byte x : a) t.add(ByteTag.valueOf(x)); return t; }
        return StringTag.valueOf(o.toString());
    }

    public Object tree(Tag t) {
        if (t instanceof CompoundTag c) { Map<String, Object> m = new LinkedHashMap<>(); for (String k : c.getAllKeys()) m.put(k, tree(c.get(k))); return m; }
        if (t instanceof ListTag l) { List<Object> r = new ArrayList<>(); for (Tag x : l) r.add(tree(x)); return r; }
        if (t instanceof NumericTag n) return n.getAsNumber();
        if (t instanceof StringTag s) return s.value();
        if (t instanceof IntArrayTag a) return a.getAsIntArray().clone();
        return null;
    }

    public String toString() { return "NBT"; }
}
