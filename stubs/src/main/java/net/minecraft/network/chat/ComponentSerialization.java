// Stand-in of Minecraft's ComponentSerialization: only what the mod and the host use; not the real code.
package net.minecraft.network.chat;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import java.util.*;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

// The game's JSON text form: text/translate/with/fallback, the style keys, extra.
public class ComponentSerialization {
    public static final Codec<Component> CODEC = Codec.of(c -> DataResult.success(write(c)), ComponentSerialization::read);

    private static Object write(Component c) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (c.getContents() instanceof TranslatableContents t) {
            m.put("translate", t.getKey());
            if (t.getFallback() != null) m.put("fallback", t.getFallback());
            if (t.getArgs().length > 0) m.put("with", Arrays.stream(t.getArgs()).map(a -> a instanceof Component x ? write(x) : a instanceof Number || a instanceof Boolean ? a : String.valueOf(a)).toList());
        } else m.put("text", c.getContents().resolve());
        Style s = c.getStyle();
        if (s.color() != null) m.put("color", s.color().serialize());
        String[] k = {"bold", "italic", "underlined", "strikethrough", "obfuscated"};
        Boolean[] v = {s.bold(), s.italic(), s.underlined(), s.strikethrough(), s.obfuscated()};
        for (int i = 0; i < k.length; i++) if (v[i] != null) m.put(k[i], v[i]);
        if (s.clickEvent() != null) m.put("clickEvent", Map.of("action", s.clickEvent().getAction().name().toLowerCase(Locale.ROOT), "value", s.clickEvent().getValue()));
        if (!c.getSiblings().isEmpty()) m.put("extra", c.getSiblings().stream().map(ComponentSerialization::write).toList());
        return m;
    }

    private static DataResult<Component> read(Object o) {
        try { return DataResult.success(parse(o)); } catch (RuntimeException e) { return DataResult.error(() -> "Not a text component: " + o); }
    }
    private static MutableComponent parse(Object o) {
        if (o instanceof String s) return Component.literal(s);
        if (o instanceof Number || o instanceof Boolean) return Component.literal(String.valueOf(o));
        if (o instanceof List<?> l) { MutableComponent c = parse(l.get(0)); for (Object x : l.subList(1, l.size())) c.append(parse(x)); return c; }
        Map<?, ?> m = (Map<?, ?>) o;
        MutableComponent c = m.get("translate") instanceof String key
                ? Component.translatableWithFallback(key, (String) m.get("fallback"), m.get("with") instanceof List<?> w ? w.stream().map(a -> a instanceof Map || a instanceof List ? parse(a) : a).toArray() : new Object[0])
                : Component.literal(String.valueOf(m.get("text")));
        Style s = Style.EMPTY;
        if (m.get("color") instanceof String col) s = s.withColor(TextColor.parseColor(col).result().orElse(null));
        // Only the color, the five format flags and clickEvent are read. Minecraft's codec also
        // reads hoverEvent, insertion and font, which this stub drops.
        s = new Style(s.color(), (Boolean) m.get("bold"), (Boolean) m.get("italic"), (Boolean) m.get("underlined"), (Boolean) m.get("strikethrough"), (Boolean) m.get("obfuscated"),
                m.get("clickEvent") instanceof Map<?, ?> ce ? new ClickEvent(ClickEvent.Action.valueOf(((String) ce.get("action")).toUpperCase(Locale.ROOT)), (String) ce.get("value")) : null);
        c.setStyle(s);
        if (m.get("extra") instanceof List<?> ex) for (Object x : ex) c.append(parse(x));
        return c;
    }
}
