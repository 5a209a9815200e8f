// Stand-in of Minecraft's PlainTextContents: only what the mod and the host use; not the real code.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public interface PlainTextContents extends ComponentContents {
    PlainTextContents EMPTY = new LiteralContents("");

    String text();
    default String resolve() { return text(); }
    static PlainTextContents create(String s) { return s.isEmpty() ? EMPTY : new LiteralContents(s); }

    record LiteralContents(String text) implements PlainTextContents {}
}
