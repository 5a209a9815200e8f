// Stand-in of Minecraft's SynchedEntityData: only what the mod and the host use; not the real code.
package net.minecraft.network.syncher;

import java.util.LinkedHashMap;
import java.util.Map;

// Values by accessor id; ids are unique over all classes, so a mirror copies them by id.
public class SynchedEntityData {
    private static int nextId;
    private final Map<Integer, Object> values;

    private SynchedEntityData(Map<Integer, Object> values) { this.values = values; }

    public static synchronized <T> EntityDataAccessor<T> defineId(Class<?> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(nextId++, serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unknown data id " + key.id());
        return (T) values.get(key.id());
    }
    public <T> void set(EntityDataAccessor<T> key, T value) { get(key); values.put(key.id(), value); }
    public boolean has(EntityDataAccessor<?> key) { return values.containsKey(key.id()); }
    public Map<Integer, Object> getAll() { return values; }
    public void copyFrom(SynchedEntityData other) {
        other.values.forEach((id, v) -> { if (values.containsKey(id)) values.put(id, v); });
    }

    public static class Builder {
        private final Map<Integer, Object> values = new LinkedHashMap<>();
        public Builder(Object holder) {}
        public <T> Builder define(EntityDataAccessor<T> key, T value) {
            if (values.putIfAbsent(key.id(), value) != null) throw new IllegalArgumentException("Duplicate id " + key.id());
            return this;
        }
        public SynchedEntityData build() { return new SynchedEntityData(values); }
    }
}
