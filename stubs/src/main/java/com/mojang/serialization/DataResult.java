// Stand-in of Mojang's codecs's DataResult: only what the mod and the host use; not the real code.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.*;

/**
 * Carries no lifecycle, unlike DataFixerUpper's DataResult, so no result here can report or
 * combine one.
 */
public final class DataResult<R> {
    private final R value, partial;
    private final Supplier<String> msg;

    private DataResult(R value, Supplier<String> msg, R partial) { this.value = value; this.msg = msg; this.partial = partial; }

    public record Error<R>(Supplier<String> messageSupplier, Optional<R> partialResult) {
        public String message() { return messageSupplier.get(); }
    }

    public static <R> DataResult<R> success(R value) { return new DataResult<>(value, null, null); }
    public static <R> DataResult<R> error(Supplier<String> msg) { return new DataResult<>(null, msg, null); }
    public static <R> DataResult<R> error(Supplier<String> msg, R partial) { return new DataResult<>(null, msg, partial); }

    public boolean isSuccess() { return msg == null; }
    public boolean isError() { return msg != null; }
    public Optional<R> result() { return isSuccess() ? Optional.ofNullable(value) : Optional.empty(); }
    public Optional<Error<R>> error() { return isError() ? Optional.of(new Error<>(msg, Optional.ofNullable(partial))) : Optional.empty(); }
    public String message() { return msg == null ? null : msg.get(); }

    public R getOrThrow() { return getOrThrow(IllegalStateException::new); }
    public <E extends Throwable> R getOrThrow(Function<String, E> ex) throws E { if (isError()) throw ex.apply(msg.get()); return value; }
    public R getPartialOrThrow() { if (isError() && partial == null) throw new IllegalStateException(msg.get()); return isError() ? partial : value; }
    public Optional<R> resultOrPartial(Consumer<String> onError) { if (isError()) onError.accept(msg.get()); return isSuccess() ? result() : Optional.ofNullable(partial); }
    public Optional<R> resultOrPartial() { return isSuccess() ? result() : Optional.ofNullable(partial); }

    @SuppressWarnings("unchecked")
    public <T> DataResult<T> map(Function<? super R, ? extends T> f) {
        return isSuccess() ? success(f.apply(value)) : new DataResult<>(null, msg, partial == null ? null : f.apply(partial));
    }
    /**
     * On an error with a partial, DataFixerUpper's flatMap applies the function to the partial and
     * keeps its result; this stub drops the partial and keeps only the message.
     */
    @SuppressWarnings("unchecked")
    public <T> DataResult<T> flatMap(Function<? super R, ? extends DataResult<T>> f) { return isSuccess() ? f.apply(value) : new DataResult<>(null, msg, null); }
    public DataResult<R> mapError(UnaryOperator<String> f) { return isSuccess() ? this : new DataResult<>(null, () -> f.apply(msg.get()), partial); }
    public DataResult<R> ifSuccess(Consumer<? super R> c) { if (isSuccess()) c.accept(value); return this; }
    public DataResult<R> ifError(Consumer<? super Error<R>> c) { error().ifPresent(c); return this; }
    public DataResult<R> setPartial(R p) { return isSuccess() ? this : new DataResult<>(null, msg, p); }
    public DataResult<R> promotePartial(Consumer<String> onError) { if (isSuccess()) return this; onError.accept(msg.get()); return partial == null ? this : success(partial); }

    public String toString() { return isSuccess() ? "DataResult.Success[" + value + "]" : "DataResult.Error['" + msg.get() + "']"; }
}
