// Stand-in of Minecraft's RecipeManager: only what the mod and the host use; not the real code.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.mojang.serialization.JsonOps;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

// Recipes by id and by type. The host feeds it with load(files) (data/<ns>/recipe/<path>.json) or replaceRecipes.
public class RecipeManager {
    private final Map<ResourceLocation, RecipeHolder<?>> byName = new LinkedHashMap<>();

    // Decodes one recipe file with the serializer its "type" names (the serializer's MapCodec over JsonOps).
    public static RecipeHolder<?> fromJson(ResourceLocation id, JsonElement json) {
        ResourceLocation type = ResourceLocation.parse(json.getAsJsonObject().get("type").getAsString());
        RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.getOptional(type).orElseThrow(() -> new IllegalArgumentException("Unknown recipe serializer " + type));
        return new RecipeHolder<>(id, serializer.codec().codec().parse(JsonOps.INSTANCE, json).getOrThrow(m -> new IllegalArgumentException(id + ": " + m)));
    }
    // Loads the files; a file that does not decode (unknown serializer or item) is skipped and reported in the returned list.
    public List<String> load(Map<ResourceLocation, JsonElement> files) {
        List<String> errors = new ArrayList<>();
        List<RecipeHolder<?>> ok = new ArrayList<>();
        files.forEach((id, json) -> { try { ok.add(fromJson(id, json)); } catch (RuntimeException e) { errors.add(id + ": " + e.getMessage()); } });
        replaceRecipes(ok);
        return errors;
    }
    public void replaceRecipes(Iterable<RecipeHolder<?>> recipes) { byName.clear(); recipes.forEach(this::add); }
    public void add(RecipeHolder<?> recipe) { byName.put(recipe.id(), recipe); }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        List<RecipeHolder<T>> out = new ArrayList<>();
        for (RecipeHolder<?> h : byName.values()) if (h.value().getType() == type) out.add((RecipeHolder<T>) h);
        return out;
    }
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        return this.<I, T>getAllRecipesFor(type).stream().filter(h -> h.value().matches(input, level)).findFirst();
    }
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level, RecipeHolder<T> last) {
        return last != null && last.value().matches(input, level) ? Optional.of(last) : getRecipeFor(type, input, level);
    }
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getRecipesFor(RecipeType<T> type, I input, Level level) {
        return this.<I, T>getAllRecipesFor(type).stream().filter(h -> h.value().matches(input, level)).toList();
    }
    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) { return Optional.ofNullable(byName.get(id)); }
    public Collection<RecipeHolder<?>> getRecipes() { return byName.values(); }
    public Stream<ResourceLocation> getRecipeIds() { return byName.keySet().stream(); }
}
