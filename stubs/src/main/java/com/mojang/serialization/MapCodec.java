// Stand-in of Mojang's codecs's MapCodec: only what the mod and the host use; not the real code.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import java.util.function.*;

// Reads its fields from, and writes them into, a map of the plain tree (see DynamicOps).
@SuppressWarnings("unchecked")
public abstract class MapCodec<A> {
    public abstract DataResult<A> decodeMap(Map<String, Object> map);
    public abstract DataResult<Map<String, Object>> encodeMap(A value, Map<String, Object> map);

    public static <A> MapCodec<A> of(Function<Map<String, Object>, DataResult<A>> dec, BiFunction<A, Map<String, Object>, DataResult<Map<String, Object>>> enc) {
        return new MapCodec<>() {
            public DataResult<A> decodeMap(Map<String, Object> m) { return dec.apply(m); }
            public DataResult<Map<String, Object>> encodeMap(A v, Map<String, Object> m) { return enc.apply(v, m); }
        };
    }
    public static <A> MapCodec<A> unit(A a) { return unit(() -> a); }
    public static <A> MapCodec<A> unit(Supplier<A> a) { return of(m -> DataResult.success(a.get()), (v, m) -> DataResult.success(m)); }

    public Codec<A> codec() {
        return Codec.of(v -> encodeMap(v, new LinkedHashMap<>()).map(m -> m),
                t -> t instanceof Map<?, ?> m ? decodeMap((Map<String, Object>) m) : DataResult.error(() -> "Not a map: " + t));
    }
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }
    /**
     * DataFixerUpper's MapCodec.stable() gives a copy marked with a stable lifecycle; this stub
     * tracks no lifecycle and returns the same codec.
     */
    public MapCodec<A> stable() { return this; }
    public <S> MapCodec<S> flatXmap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends DataResult<? extends A>> from) {
        return of(m -> decodeMap(m).flatMap(a -> (DataResult<S>) to.apply(a)), (s, m) -> ((DataResult<A>) from.apply(s)).flatMap(a -> encodeMap(a, m)));
    }
    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), s -> DataResult.success(from.apply(s)));
    }
    public MapCodec<A> validate(Function<A, DataResult<A>> check) { return flatXmap(check, check); }
}
