// Stand-in of Minecraft's MutableComponent: only what the mod and the host use; not the real code.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(ComponentContents contents) { this.contents = contents; }
    public static MutableComponent create(ComponentContents contents) { return new MutableComponent(contents); }

    public ComponentContents getContents() { return contents; }
    public List<Component> getSiblings() { return siblings; }
    public Style getStyle() { return style; }
    public MutableComponent setStyle(Style s) { style = s; return this; }
    public MutableComponent append(Component c) { siblings.add(c); return this; }
    public MutableComponent append(String s) { return append(Component.literal(s)); }
    public MutableComponent withStyle(UnaryOperator<Style> f) { return setStyle(f.apply(style)); }
    public MutableComponent withStyle(Style s) { return setStyle(s.applyTo(style)); }
    public MutableComponent withStyle(ChatFormatting... fs) { return setStyle(style.applyFormats(fs)); }
    public MutableComponent withStyle(ChatFormatting f) { return setStyle(style.applyFormat(f)); }
    public MutableComponent withColor(int rgb) { return setStyle(style.withColor(rgb)); }

    public boolean equals(Object o) { return o instanceof MutableComponent c && c.contents.equals(contents) && c.style.equals(style) && c.siblings.equals(siblings); }
    /**
     * Style is left out of the hash; Minecraft hashes contents, style and siblings together.
     */
    public int hashCode() { return contents.hashCode() * 31 + siblings.hashCode(); }
    /**
     * Gives the plain text, where Minecraft gives a debug form with contents, style and siblings.
     */
    public String toString() { return getString(); }
}
