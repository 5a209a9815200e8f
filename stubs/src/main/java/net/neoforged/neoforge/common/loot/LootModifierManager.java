// Stand-in of NeoForge and its loader's LootModifierManager: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.common.loot;

import com.google.gson.*;
import com.mojang.serialization.JsonOps;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;

public class LootModifierManager {
    private static List<IGlobalLootModifier> modifiers = List.of();

    // Host (after the registries are filled): reads every data/neoforge/loot_modifiers/global_loot_modifiers.json on the
    // class path ("replace": true drops the entries before it), decodes each listed data/<ns>/loot_modifiers/<path>.json
    // through its registered codec, and hooks them into LootTable so every generated drop list passes through them in order.
    public static List<IGlobalLootModifier> load() {
        ClassLoader cl = LootModifierManager.class.getClassLoader();
        List<ResourceLocation> ids = new ArrayList<>();
        try {
            for (URL u : Collections.list(cl.getResources("data/neoforge/loot_modifiers/global_loot_modifiers.json"))) {
                JsonObject o = read(u).getAsJsonObject();
                if (o.has("replace") && o.get("replace").getAsBoolean()) ids.clear();
                for (JsonElement e : o.getAsJsonArray("entries")) { ResourceLocation id = ResourceLocation.parse(e.getAsString()); ids.remove(id); ids.add(id); }
            }
            List<IGlobalLootModifier> list = new ArrayList<>();
            for (ResourceLocation id : ids) {
                URL u = cl.getResource("data/" + id.getNamespace() + "/loot_modifiers/" + id.getPath() + ".json");
                if (u == null) throw new FileNotFoundException("loot modifier " + id);
                list.add(IGlobalLootModifier.DIRECT_CODEC.parse(JsonOps.INSTANCE, read(u)).getOrThrow(m -> new IllegalStateException("loot modifier " + id + ": " + m)));
            }
            modifiers = list;
        } catch (IOException e) { throw new UncheckedIOException(e); }
        LootTable.modifierHook = LootModifierManager::apply;
        return modifiers;
    }
    public static ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> loot, LootContext context) {
        for (IGlobalLootModifier m : modifiers) loot = m.apply(loot, context);
        return loot;
    }
    private static JsonElement read(URL u) throws IOException {
        try (Reader r = new InputStreamReader(u.openStream(), StandardCharsets.UTF_8)) { return JsonParser.parseReader(r); }
    }
}
