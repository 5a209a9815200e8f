// Stand-in of Mojang's codecs's Codec: only what the mod and the host use; not the real code.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.*;
import java.util.function.*;

// A codec maps values to and from the plain tree described in DynamicOps.
@SuppressWarnings({"unchecked", "rawtypes"})
public interface Codec<A> {
    DataResult<Object> write(A value);
    DataResult<A> read(Object tree);

    static <A> Codec<A> of(Function<? super A, DataResult<Object>> w, Function<Object, DataResult<A>> r) {
        return new Codec<>() {
            public DataResult<Object> write(A v) { return w.apply(v); }
            public DataResult<A> read(Object t) { return r.apply(t); }
        };
    }
    private static DataResult<Number> num(Object o) {
        return o instanceof Number n ? DataResult.success(n) : o instanceof Boolean b ? DataResult.success(b ? 1 : 0) : DataResult.error(() -> "Not a number: " + o);
    }
    private static <N extends Number & Comparable<N>> Codec<N> range(Codec<N> c, N min, N max) {
        return c.validate(v -> v.compareTo(min) >= 0 && v.compareTo(max) <= 0 ? DataResult.success(v) : DataResult.error(() -> "Value must be within range [" + min + ";" + max + "]: " + v));
    }

    Codec<Boolean> BOOL = of(DataResult::success, o -> o instanceof Boolean b ? DataResult.success(b) : num(o).map(n -> n.intValue() != 0));
    Codec<Byte> BYTE = of(DataResult::success, o -> num(o).map(Number::byteValue));
    Codec<Short> SHORT = of(DataResult::success, o -> num(o).map(Number::shortValue));
    Codec<Integer> INT = of(DataResult::success, o -> num(o).map(Number::intValue));
    Codec<Long> LONG = of(DataResult::success, o -> num(o).map(Number::longValue));
    Codec<Float> FLOAT = of(DataResult::success, o -> num(o).map(Number::floatValue));
    Codec<Double> DOUBLE = of(DataResult::success, o -> num(o).map(Number::doubleValue));
    Codec<String> STRING = of(DataResult::success, o -> o instanceof String s ? DataResult.success(s) : DataResult.error(() -> "Not a string: " + o));

    static Codec<Integer> intRange(int min, int max) { return range(INT, min, max); }
    static Codec<Float> floatRange(float min, float max) { return range(FLOAT, min, max); }
    static Codec<Double> doubleRange(double min, double max) { return range(DOUBLE, min, max); }

    static <A> Codec<A> unit(A a) { return MapCodec.unit(a).codec(); }
    // The supplier is called again on every write and read, where the library calls it once and
    // keeps the codec.
    static <A> Codec<A> lazyInitialized(Supplier<Codec<A>> s) { return of(v -> s.get().write(v), t -> s.get().read(t)); }
    static <A> Codec<A> withAlternative(Codec<A> main, Codec<? extends A> alt) {
        return of(main::write, t -> { DataResult<A> r = main.read(t); return r.isSuccess() ? r : (DataResult<A>) alt.read(t).mapError(m -> r.message() + "; " + m); });
    }

    static <E> Codec<List<E>> list(Codec<E> c) {
        return of(l -> {
            List<Object> out = new ArrayList<>();
            for (E e : l) { DataResult<Object> r = c.write(e); if (r.isError()) return r; out.add(r.getOrThrow()); }
            return DataResult.success(out);
        }, t -> {
            if (t instanceof int[] a) t = Arrays.stream(a).boxed().toList();
            else if (t instanceof long[] a) t = Arrays.stream(a).boxed().toList();
            else if (t instanceof byte[] a) { List<Object> l = new ArrayList<>(); for (byte b : a) l.add(b); t = l; }
            if (!(t instanceof List<?> l)) { Object x = t; return DataResult.error(() -> "Not a list: " + x); }
            List<E> out = new ArrayList<>();
            // Stops at the first element that fails and returns that error with no partial list,
            // where the library keeps decoding and returns the good elements as a partial result.
            for (Object o : l) { DataResult<E> r = c.read(o); if (r.isError()) return (DataResult) r; out.add(r.getOrThrow()); }
            return DataResult.success(out);
        });
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> kc, Codec<V> vc) {
        return of(m -> {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<K, V> e : m.entrySet()) {
                DataResult<Object> k = kc.write(e.getKey()), v = vc.write(e.getValue());
                if (k.isError()) return k;
                if (v.isError()) return v;
                // String.valueOf turns whatever the key codec wrote into text, so an Integer key 5
                // becomes "5", where the library's JsonOps fails on a key that is not a string.
                out.put(String.valueOf(k.getOrThrow()), v.getOrThrow());
            }
            return DataResult.success(out);
        }, t -> {
            if (!(t instanceof Map<?, ?> m)) return DataResult.error(() -> "Not a map: " + t);
            Map<K, V> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : m.entrySet()) {
                DataResult<K> k = kc.read(e.getKey());
                DataResult<V> v = vc.read(e.getValue());
                if (k.isError()) return (DataResult) k;
                if (v.isError()) return (DataResult) v;
                out.put(k.getOrThrow(), v.getOrThrow());
            }
            return DataResult.success(out);
        });
    }

    default Codec<List<A>> listOf() { return list(this); }
    default Codec<A> stable() { return this; }
    default <S> Codec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        return of(s -> ((DataResult<A>) from.apply(s)).flatMap(this::write), t -> read(t).flatMap(a -> (DataResult<S>) to.apply(a)));
    }
    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }
    default <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
        return flatXmap(to, s -> DataResult.success(from.apply(s)));
    }
    default <S> Codec<S> flatComapMap(Function<? super A, ? extends S> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), from);
    }
    default Codec<A> validate(Function<A, DataResult<A>> check) { return flatXmap(check, check); }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of(m -> m.get(name) == null ? DataResult.error(() -> "No key " + name + " in " + m) : read(m.get(name)),
                (a, m) -> write(a).map(v -> { m.put(name, v); return m; }));
    }
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return MapCodec.of(m -> m.get(name) == null ? DataResult.success(Optional.empty()) : read(m.get(name)).map(Optional::of),
                (a, m) -> a.isEmpty() ? DataResult.success(m) : write(a.get()).map(v -> { m.put(name, v); return m; }));
    }
    default MapCodec<A> optionalFieldOf(String name, A def) {
        return optionalFieldOf(name).xmap(o -> o.orElse(def), a -> Objects.equals(a, def) ? Optional.empty() : Optional.of(a));
    }
    default MapCodec<Optional<A>> lenientOptionalFieldOf(String name) {
        return MapCodec.of(m -> DataResult.success(m.get(name) == null ? Optional.empty() : read(m.get(name)).result()), optionalFieldOf(name)::encodeMap);
    }
    default MapCodec<A> lenientOptionalFieldOf(String name, A def) { return lenientOptionalFieldOf(name).xmap(o -> o.orElse(def), a -> Objects.equals(a, def) ? Optional.empty() : Optional.of(a)); }

    default <E> Codec<E> dispatch(Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) { return dispatch("type", type, codec); }
    default <E> Codec<E> dispatch(String key, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return of(e -> {
            A a = type.apply(e);
            Map<String, Object> m = new LinkedHashMap<>();
            return write(a).flatMap(k -> { m.put(key, k); return ((MapCodec<E>) codec.apply(a)).encodeMap(e, m).map(x -> (Object) x); });
        }, t -> {
            if (!(t instanceof Map<?, ?> m)) return DataResult.error(() -> "Not a map: " + t);
            if (m.get(key) == null) return DataResult.error(() -> "No key " + key + " in " + m);
            return read(m.get(key)).flatMap(a -> { MapCodec<E> c = a == null ? null : (MapCodec<E>) codec.apply(a); return c == null ? DataResult.error(() -> "Unknown " + key + ": " + m.get(key)) : c.decodeMap((Map<String, Object>) m); });
        });
    }

    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) { return write(value).map(ops::create); }
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { return read(ops.tree(input)); }
    // The second of the pair is always ops.empty(), where a library codec built from a MapCodec
    // gives back the input there.
    default <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) { return parse(ops, input).map(a -> Pair.of(a, ops.empty())); }
    default <T> DataResult<T> encode(A value, DynamicOps<T> ops, T prefix) {
        return write(value).map(v -> {
            if (ops.tree(prefix) instanceof Map<?, ?> p && v instanceof Map<?, ?> m) { Map<Object, Object> x = new LinkedHashMap<>(p); x.putAll(m); return ops.create(x); }
            // A prefix or value that is not a map is dropped and the value returned alone, where
            // the library fails to merge a primitive into a non-empty prefix; two maps merge, so
            // prefix {a:1} and value {b:2} give {a:1, b:2}.
            return ops.create(v);
        });
    }
}
