// Stand-in of Mojang's codecs's DynamicOps: only what the mod and the host use; not the real code.
package com.mojang.serialization;

// Codecs here work on a plain tree (Map<String,Object>, List<Object>, boxed numbers with their
// type, Boolean, String, int[]/long[]/byte[]); an ops converts that tree to and from its own form.
public interface DynamicOps<T> {
    T create(Object tree);
    Object tree(T value);
    default T empty() { return create(null); }
    default <U> U convertTo(DynamicOps<U> out, T in) { return out.create(tree(in)); }
    default T createString(String s) { return create(s); }
    default T createInt(int i) { return create(i); }
    default T createBoolean(boolean b) { return create(b); }
}
