// Stand-in of Mojang's codecs's JsonOps: only what the mod and the host use; not the real code.
package com.mojang.serialization;

import com.google.gson.*;
import java.math.BigDecimal;
import java.util.*;

public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    public JsonElement empty() { return JsonNull.INSTANCE; }

    public JsonElement create(Object o) {
        if (o == null) return JsonNull.INSTANCE;
        if (o instanceof Map<?, ?> m) { JsonObject j = new JsonObject(); m.forEach((k, v) -> j.add((String) k, create(v))); return j; }
        if (o instanceof List<?> l) { JsonArray a = new JsonArray(); l.forEach(v -> a.add(create(v))); return a; }
        if (o instanceof Boolean b) return new JsonPrimitive(b);
        if (o instanceof Number n) return new JsonPrimitive(n);
        if (o instanceof int[] a) return create(Arrays.stream(a).boxed().toList());
        if (o instanceof long[] a) return create(Arrays.stream(a).boxed().toList());
        if (o instanceof byte[] a) { List<Object> l = new ArrayList<>(); for (byte b : a) l.add(b); return create(l); }
        return new JsonPrimitive(o.toString());
    }

    public Object tree(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) { Map<String, Object> m = new LinkedHashMap<>(); e.getAsJsonObject().entrySet().forEach(x -> m.put(x.getKey(), tree(x.getValue()))); return m; }
        if (e.isJsonArray()) { List<Object> l = new ArrayList<>(); e.getAsJsonArray().forEach(x -> l.add(tree(x))); return l; }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        BigDecimal d = new BigDecimal(p.getAsString());
        // A number becomes a Long when it has no fraction and fits, so 1.0 gives 1L, and otherwise
        // a Double, as for 2.5 or 1e30; the library's JsonOps hands out the number Gson parsed.
        try { return d.longValueExact(); } catch (ArithmeticException x) { return d.doubleValue(); }
    }

    public String toString() { return "JSON"; }
}
