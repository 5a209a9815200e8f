// Stand-in of Minecraft's TranslatableContents: only what the mod and the host use; not the real code.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public class TranslatableContents implements ComponentContents {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private final String key, fallback;
    private final Object[] args;

    public TranslatableContents(String key, String fallback, Object[] args) { this.key = key; this.fallback = fallback; this.args = args; }
    public String getKey() { return key; }
    public String getFallback() { return fallback; }
    public Object[] getArgs() { return args; }

    public String resolve() {
        String f = Language.getInstance().getOrDefault(key, fallback != null ? fallback : key);
        StringBuilder sb = new StringBuilder();
        Matcher m = FORMAT.matcher(f);
        int next = 0, end = 0;
        while (m.find()) {
            sb.append(f, end, m.start());
            end = m.end();
            if (m.group(2).equals("%")) { sb.append('%'); continue; }
            int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            // Here any letter counts as a placeholder, and an unknown index stays as its literal
            // text; the game accepts only %s and shows the whole untranslated template on a bad
            // placeholder or index.
            if (m.group(2).isEmpty() || i < 0 || i >= args.length) { sb.append(m.group()); continue; }
            sb.append(args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]));
        }
        return sb.append(f.substring(end)).toString();
    }

    public boolean equals(Object o) { return o instanceof TranslatableContents t && t.key.equals(key) && Objects.equals(t.fallback, fallback) && Arrays.equals(t.args, args); }
    public int hashCode() { return key.hashCode() * 31 + Arrays.hashCode(args); }
    public String toString() { return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
}
