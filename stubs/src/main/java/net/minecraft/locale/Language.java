// Stand-in of Minecraft's Language: only what the mod and the host use; not the real code.
package net.minecraft.locale;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

// The English table; the host fills it from assets/<ns>/lang/en_us.json.
public class Language {
    private static final Language INSTANCE = new Language();
    private final Map<String, String> table = new HashMap<>();

    public static Language getInstance() { return INSTANCE; }
    public String getOrDefault(String key) { return getOrDefault(key, key); }
    public String getOrDefault(String key, String fallback) { return table.getOrDefault(key, fallback); }
    public boolean has(String key) { return table.containsKey(key); }

    public static void load(Map<String, String> entries) { INSTANCE.table.putAll(entries); }
    public static void loadJson(InputStream in) {
        JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        // Values are stored as read; Minecraft's loader rewrites %d and %f style placeholders to
        // %s.
        o.entrySet().forEach(e -> INSTANCE.table.put(e.getKey(), e.getValue().getAsString()));
    }
    public static void loadResources(ClassLoader cl, String namespace) {
        try (InputStream in = cl.getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) { if (in != null) loadJson(in); }
        catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
