// Stand-in of Mojang's codecs's RecordCodecBuilder: only what the mod and the host use; not the real code.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.Products.*;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.K1;
import com.mojang.serialization.*;
import java.util.*;
import java.util.function.Function;

// One field: its map codec and the getter that reads it from the record.
@SuppressWarnings({"unchecked", "rawtypes"})
public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    public static final class Mu<O> implements K1 {}
    final MapCodec<F> codec;
    final Function<O, F> getter;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) { this.codec = codec; this.getter = getter; }
    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) { return new RecordCodecBuilder<>(getter, codec); }
    public static <O, F> RecordCodecBuilder<O, F> point(F value) { return of(o -> value, MapCodec.unit(value)); }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) { return mapCodec(builder).codec(); }
    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) { return ((RecordCodecBuilder<O, O>) builder.apply(new Instance<>())).codec; }

    public static <R> RecordCodecBuilder<Object, R> combine(List<? extends App<?, ?>> fields, Function<Object[], R> ctor) {
        List<RecordCodecBuilder> fs = (List<RecordCodecBuilder>) (List) fields;
        return of(o -> (R) o, MapCodec.of(m -> {
            Object[] a = new Object[fs.size()];
            for (int i = 0; i < a.length; i++) { DataResult r = fs.get(i).codec.decodeMap(m); if (r.isError()) return r; a[i] = r.getOrThrow(); }
            return DataResult.success(ctor.apply(a));
        }, (v, m) -> {
            for (RecordCodecBuilder f : fs) { DataResult r = f.codec.encodeMap(f.getter.apply(v), m); if (r.isError()) return r; }
            return DataResult.success(m);
        }));
    }

    public static final class Instance<O> {
        public <A> App<Mu<O>, A> point(A a) { return RecordCodecBuilder.point(a); }
        /**
         * Only one to four fields can be grouped here, while DataFixerUpper's Instance has group
         * overloads for up to sixteen.
         */
        public <T1> P1<Mu<O>, T1> group(App<Mu<O>, T1> t1) { return new P1<>(t1); }
        public <T1, T2> P2<Mu<O>, T1, T2> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2) { return new P2<>(t1, t2); }
        public <T1, T2, T3> P3<Mu<O>, T1, T2, T3> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3) { return new P3<>(t1, t2, t3); }
        public <T1, T2, T3, T4> P4<Mu<O>, T1, T2, T3, T4> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2, App<Mu<O>, T3> t3, App<Mu<O>, T4> t4) { return new P4<>(t1, t2, t3, t4); }
    }
}
