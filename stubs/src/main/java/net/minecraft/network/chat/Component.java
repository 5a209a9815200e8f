// Stand-in of Minecraft's Component: only what the mod and the host use; not the real code.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.util.List;
import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component extends com.mojang.brigadier.Message {
    ComponentContents getContents();
    List<Component> getSiblings();
    Style getStyle();

    // The English text: this part's contents, then each sibling's.
    default String getString() { StringBuilder sb = new StringBuilder(getContents().resolve()); for (Component c : getSiblings()) sb.append(c.getString()); return sb.toString(); }
    default MutableComponent plainCopy() { return MutableComponent.create(getContents()); }
    default MutableComponent copy() { MutableComponent c = plainCopy().setStyle(getStyle()); c.getSiblings().addAll(getSiblings()); return c; }

    static MutableComponent literal(String s) { return MutableComponent.create(PlainTextContents.create(s)); }
    static MutableComponent empty() { return MutableComponent.create(PlainTextContents.EMPTY); }
    static Component nullToEmpty(String s) { return s == null ? empty() : literal(s); }
    static MutableComponent translatable(String key) { return translatable(key, new Object[0]); }
    static MutableComponent translatable(String key, Object... args) { return MutableComponent.create(new TranslatableContents(key, null, args)); }
    class Serializer {
        public static String toJson(Component c, HolderLookup.Provider registries) { return ComponentSerialization.CODEC.encodeStart(JsonOps.INSTANCE, c).getOrThrow().toString(); }
        /**
         * Invalid JSON text gives null here, where Minecraft's Serializer throws a
         * JsonParseException. Both methods of this stub ignore the registries argument.
         */
        public static MutableComponent fromJson(String json, HolderLookup.Provider registries) {
            return json == null ? null : ComponentSerialization.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(json)).result().map(Component::copy).orElse(null);
        }
    }

    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) { return MutableComponent.create(new TranslatableContents(key, fallback, args)); }
}
