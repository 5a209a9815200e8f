// Stand-in of Minecraft's LootTable: only what the mod and the host use; not the real code.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.BiFunction;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

// A minimal loot table: pools of rolls over weighted minecraft:item entries (alternatives take their first child),
// functions minecraft:copy_components (source block_entity) and minecraft:set_count; conditions are taken as met.
// Tables come from data/<ns>/loot_table/<path>.json on the class path (or register), else from SIMPLE_DROPS, else empty.
public class LootTable {
    // Global loot modifiers: the host sets this to apply them to every generated list (the game's loot modifier hook).
    public static BiFunction<ObjectArrayList<ItemStack>, LootContext, ObjectArrayList<ItemStack>> modifierHook = (loot, ctx) -> loot;
    // Vanilla block tables made in code: table id -> the item it drops once (filled by Blocks).
    public static final Map<ResourceLocation, ResourceLocation> SIMPLE_DROPS = new HashMap<>();
    private static final Map<ResourceLocation, LootTable> TABLES = new HashMap<>();
    private final ResourceLocation id;
    private final JsonArray pools;

    private LootTable(ResourceLocation id, JsonArray pools) { this.id = id; this.pools = pools; }
    public static void register(ResourceLocation id, JsonObject json) { TABLES.put(id, new LootTable(id, json.has("pools") ? json.getAsJsonArray("pools") : new JsonArray())); }
    public static LootTable get(ResourceLocation id) {
        LootTable t = TABLES.get(id);
        if (t != null) return t;
        ClassLoader cl = Thread.currentThread().getContextClassLoader() != null ? Thread.currentThread().getContextClassLoader() : LootTable.class.getClassLoader();
        try (InputStream in = cl.getResourceAsStream("data/" + id.getNamespace() + "/loot_table/" + id.getPath() + ".json")) {
            if (in != null) register(id, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
            else if (SIMPLE_DROPS.containsKey(id)) register(id, JsonParser.parseString("{\"pools\":[{\"rolls\":1,\"entries\":[{\"type\":\"minecraft:item\",\"name\":\"" + SIMPLE_DROPS.get(id) + "\"}]}]}").getAsJsonObject());
            else TABLES.put(id, new LootTable(id, new JsonArray()));
        } catch (java.io.IOException e) { throw new java.io.UncheckedIOException(e); }
        return TABLES.get(id);
    }

    public ObjectArrayList<ItemStack> getRandomItems(LootParams params) {
        LootContext ctx = new LootContext(params, params.getLevel().getRandom(), id);
        ObjectArrayList<ItemStack> out = new ObjectArrayList<>();
        for (JsonElement pe : pools) {
            JsonObject pool = pe.getAsJsonObject();
            List<JsonObject> entries = new ArrayList<>();
            for (JsonElement e : pool.getAsJsonArray("entries")) entries.add(e.getAsJsonObject());
            // bonus_rolls is ignored; Minecraft adds bonus rolls times the context's luck to the
            // roll count.
            int rolls = Math.round(number(pool.get("rolls"), ctx.getRandom()));
            for (int i = 0; i < rolls && !entries.isEmpty(); i++) {
                JsonObject entry = pick(entries, ctx.getRandom());
                while (entry.has("children")) entry = entry.getAsJsonArray("children").get(0).getAsJsonObject();
                // Tag and loot_table entries give nothing here, though the roll is spent;
                // Minecraft expands them into items.
                if (!entry.get("type").getAsString().endsWith("item")) continue;
                ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(entry.get("name").getAsString())));
                List<JsonElement> fns = new ArrayList<>();
                if (entry.has("functions")) entry.getAsJsonArray("functions").forEach(fns::add);
                if (pool.has("functions")) pool.getAsJsonArray("functions").forEach(fns::add);
                for (JsonElement f : fns) apply(f.getAsJsonObject(), stack, ctx);
                // No stack splitting here; Minecraft splits a stack over its max stack size into
                // several stacks.
                if (!stack.isEmpty()) out.add(stack);
            }
        }
        return modifierHook.apply(out, ctx);
    }

    private static JsonObject pick(List<JsonObject> entries, RandomSource random) {
        int total = 0;
        for (JsonObject e : entries) total += e.has("weight") ? e.get("weight").getAsInt() : 1;
        // Entry quality is ignored; Minecraft's weight adds quality times luck and floors the sum
        // at zero.
        int r = random.nextInt(Math.max(total, 1));
        for (JsonObject e : entries) if ((r -= e.has("weight") ? e.get("weight").getAsInt() : 1) < 0) return e;
        return entries.get(0);
    }
    private static void apply(JsonObject fn, ItemStack stack, LootContext ctx) {
        String type = fn.get("function").getAsString();
        if (type.endsWith("set_count")) stack.setCount(Math.round(number(fn.get("count"), ctx.getRandom())) + (fn.has("add") && fn.get("add").getAsBoolean() ? stack.getCount() : 0));
        if (type.endsWith("copy_components") && ctx.getParamOrNull(LootContextParams.BLOCK_ENTITY) instanceof BlockEntity be) {
            DataComponentMap comps = be.collectComponents();
            // Only include is read; Minecraft also honours exclude and copies every component when
            // include is absent.
            for (JsonElement inc : fn.getAsJsonArray("include")) copy(BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(inc.getAsString())), comps, stack);
        }
    }
    private static <T> void copy(DataComponentType<T> type, DataComponentMap from, ItemStack to) { T v = type == null ? null : from.get(type); if (v != null) to.set(type, v); }
    private static float number(JsonElement e, RandomSource random) {
        if (e == null) return 1;
        if (e.isJsonPrimitive()) return e.getAsFloat();
        JsonObject o = e.getAsJsonObject();
        if (o.has("value")) return o.get("value").getAsFloat();
        float min = o.get("min").getAsFloat(), max = o.get("max").getAsFloat();
        return min == Math.floor(min) && max == Math.floor(max) ? min + random.nextInt((int) (max - min) + 1) : min + random.nextFloat() * (max - min);
    }
}
