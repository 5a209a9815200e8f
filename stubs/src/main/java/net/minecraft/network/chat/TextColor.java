// Stand-in of Minecraft's TextColor: only what the mod and the host use; not the real code.
package net.minecraft.network.chat;

import com.mojang.serialization.DataResult;
import net.minecraft.ChatFormatting;

public final class TextColor {
    private final int value;
    private final String name;

    private TextColor(int value, String name) { this.value = value & 0xFFFFFF; this.name = name; }
    public static TextColor fromRgb(int rgb) { return new TextColor(rgb, null); }
    public static TextColor fromLegacyFormat(ChatFormatting f) { return f.isColor() ? new TextColor(f.getColor(), f.getName()) : null; }
    public static DataResult<TextColor> parseColor(String s) {
        // A hex value above 0xFFFFFF is masked to its low 24 bits here, so "#1000000" gives 0,
        // where the game returns an out-of-range error.
        if (s.startsWith("#")) try { return DataResult.success(fromRgb(Integer.parseInt(s.substring(1), 16))); } catch (NumberFormatException e) { return DataResult.error(() -> "Invalid color value: " + s); }
        ChatFormatting f = ChatFormatting.getByName(s);
        return f != null && f.isColor() ? DataResult.success(fromLegacyFormat(f)) : DataResult.error(() -> "Invalid color name: " + s);
    }
    public int getValue() { return value; }
    public String serialize() { return name != null ? name : String.format("#%06X", value); }
    public boolean equals(Object o) { return o instanceof TextColor t && t.value == value; }
    public int hashCode() { return value; }
    public String toString() { return serialize(); }
}
