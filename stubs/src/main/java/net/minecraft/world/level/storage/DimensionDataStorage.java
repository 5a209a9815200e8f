// Stand-in of Minecraft's DimensionDataStorage: only what the mod and the host use; not the real code.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

// Saved data kept in memory. save() writes every entry to its tag (as the game does to disk);
// after clearCache() the next get/computeIfAbsent reads it back through the factory's deserializer.
public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final Map<String, CompoundTag> saved = new HashMap<>();
    private final HolderLookup.Provider registries = RegistryAccess.BUILTIN;

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T get(SavedData.Factory<T> factory, String name) {
        SavedData d = cache.get(name);
        if (d == null && saved.containsKey(name)) { d = factory.deserializer().apply(saved.get(name).getCompound("data"), registries); cache.put(name, d); }
        return (T) d;
    }
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        T d = get(factory, name);
        if (d == null) { d = factory.constructor().get(); cache.put(name, d); }
        return d;
    }
    public void set(String name, SavedData data) { cache.put(name, data); }
    public void save() {
        cache.forEach((name, d) -> { CompoundTag t = new CompoundTag(); t.put("data", d.save(new CompoundTag(), registries)); saved.put(name, t); d.setDirty(false); });
    }
    public void clearCache() { cache.clear(); }
}
