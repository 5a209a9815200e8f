// Stand-in of Mojang's DataFixerUpper's Products: only what the codecs use; not the real code.
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.K1;
import com.mojang.datafixers.util.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;

@SuppressWarnings("unchecked")
public interface Products {
    record P1<F extends K1, T1>(App<F, T1> t1) {
        /**
         * The instance argument is ignored and the parts go through RecordCodecBuilder.combine,
         * where DataFixerUpper applies them through the given Applicative.
         */
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> i, java.util.function.Function<T1, R> f) { return (App<F, R>) RecordCodecBuilder.combine(List.of(t1), a -> f.apply((T1) a[0])); }
    }
    record P2<F extends K1, T1,T2>(App<F, T1> t1, App<F, T2> t2) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> i, java.util.function.BiFunction<T1,T2, R> f) { return (App<F, R>) RecordCodecBuilder.combine(List.of(t1, t2), a -> f.apply((T1) a[0], (T2) a[1])); }
    }
    record P3<F extends K1, T1,T2,T3>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> i, Function3<T1,T2,T3, R> f) { return (App<F, R>) RecordCodecBuilder.combine(List.of(t1, t2, t3), a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2])); }
    }
    record P4<F extends K1, T1,T2,T3,T4>(App<F, T1> t1, App<F, T2> t2, App<F, T3> t3, App<F, T4> t4) {
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> i, Function4<T1,T2,T3,T4, R> f) { return (App<F, R>) RecordCodecBuilder.combine(List.of(t1, t2, t3, t4), a -> f.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3])); }
    }
}
