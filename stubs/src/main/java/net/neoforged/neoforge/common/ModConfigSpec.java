// Stand-in of NeoForge and its loader's ModConfigSpec: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import java.util.*;
import java.util.function.*;

/**
 * Values here live only in memory: load takes each value from the given config by its path or
 * falls back to its default. Nothing is written back, unlike NeoForge, which saves corrected
 * values to the config file.
 */
public class ModConfigSpec implements net.neoforged.fml.config.IConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    ModConfigSpec(List<ConfigValue<?>> values) { this.values = values; values.forEach(v -> v.spec = this); }
    public boolean isLoaded() { return loaded; }
    public List<ConfigValue<?>> getValues() { return values; }
    // A missing or wrongly typed value takes its default; numbers are clamped into their range; invalid list entries are dropped.
    public void acceptConfig(UnmodifiableConfig data) {
        // A null config here loads every default and marks the spec loaded, whereas in NeoForge
        // null unloads the spec and isLoaded turns false.
        for (ConfigValue<?> v : values) v.load(data == null ? null : data.get(v.path));
        loaded = true;
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String[] comment = {};
        private String translation;

        public Builder push(String name) { path.addAll(List.of(name.split("\\."))); comment = new String[0]; translation = null; return this; }
        public Builder pop() { return pop(1); }
        public Builder pop(int count) { for (int i = 0; i < count; i++) path.removeLast(); return this; }
        public Builder comment(String... lines) { comment = lines; return this; }
        public Builder translation(String key) { translation = key; return this; }
        public ModConfigSpec build() { return new ModConfigSpec(List.copyOf(values)); }

        private <V extends ConfigValue<?>> V add(V v, String name) {
            v.path = new ArrayList<>(path); v.path.add(name); v.comment = comment; v.translation = translation;
            comment = new String[0]; translation = null; values.add(v); return v;
        }
        public <T> ConfigValue<T> define(String name, T def) { return add(new ConfigValue<T>(() -> def, o -> def.getClass().isInstance(o) ? o : null), name); }
        public BooleanValue define(String name, boolean def) { return add(new BooleanValue(() -> def, o -> o instanceof Boolean ? o : null), name); }
        public IntValue defineInRange(String name, int def, int min, int max) {
            return add(new IntValue(() -> def, o -> o instanceof Number n ? (int) Math.clamp(n.longValue(), min, max) : null), name);
        }
        public DoubleValue defineInRange(String name, double def, double min, double max) {
            return add(new DoubleValue(() -> def, o -> o instanceof Number n ? Math.clamp(n.doubleValue(), min, max) : null), name);
        }
        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> def, Predicate<Object> valid) { return list(name, () -> def, valid, false); }
        /**
         * newElement is ignored here, while NeoForge keeps it to create entries added through the
         * config screen.
         */
        public <T> ConfigValue<List<? extends T>> defineList(String name, Supplier<List<? extends T>> def, Supplier<T> newElement, Predicate<Object> valid) { return list(name, def, valid, false); }
        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(String name, Supplier<List<? extends T>> def, Supplier<T> newElement, Predicate<Object> valid) { return list(name, def, valid, true); }
        private <T> ConfigValue<List<? extends T>> list(String name, Supplier<List<? extends T>> def, Predicate<Object> valid, boolean allowEmpty) {
            return add(new ConfigValue<List<? extends T>>(def, o -> {
                if (!(o instanceof List<?> l)) return null;
                List<?> kept = l.stream().filter(valid).toList();
                return kept.isEmpty() && !allowEmpty ? null : kept;
            }), name);
        }
    }

    public static class ConfigValue<T> implements Supplier<T> {
        private final Supplier<T> def;
        private final Function<Object, Object> correct;
        List<String> path; String[] comment; String translation; ModConfigSpec spec;
        private T value;

        ConfigValue(Supplier<T> def, Function<Object, Object> correct) { this.def = def; this.correct = correct; }
        @SuppressWarnings("unchecked")
        void load(Object raw) { Object v = raw == null ? null : correct.apply(raw); value = v == null ? def.get() : (T) v; }
        public T get() {
            if (spec == null || !spec.loaded) throw new IllegalStateException("Cannot get config value before config is loaded.");
            return value;
        }
        public T getDefault() { return def.get(); }
        /**
         * Only the in-memory value changes here; NeoForge also writes it into the backing config.
         */
        public void set(T v) { value = v; }
        public List<String> getPath() { return path; }
        public String getTranslation() { return translation; }
        public String[] getComment() { return comment; }
    }
    public static class BooleanValue extends ConfigValue<Boolean> implements BooleanSupplier {
        BooleanValue(Supplier<Boolean> d, Function<Object, Object> c) { super(d, c); }
        public boolean getAsBoolean() { return get(); }
    }
    public static class IntValue extends ConfigValue<Integer> implements IntSupplier {
        IntValue(Supplier<Integer> d, Function<Object, Object> c) { super(d, c); }
        public int getAsInt() { return get(); }
    }
    public static class DoubleValue extends ConfigValue<Double> implements DoubleSupplier {
        DoubleValue(Supplier<Double> d, Function<Object, Object> c) { super(d, c); }
        public double getAsDouble() { return get(); }
    }
}
