// Stand-in of NeoForge and its loader's DeferredHolder: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Holder;

public class DeferredHolder<R, T extends R> implements java.util.function.Supplier<T>, net.minecraft.core.Holder<R> {
    public T get() { throw new UnsupportedOperationException(); }
}
