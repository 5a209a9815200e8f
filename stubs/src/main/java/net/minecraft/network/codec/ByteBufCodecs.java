// Stand-in of Minecraft's ByteBufCodecs: only what the mod and the host use; not the real code.
package net.minecraft.network.codec;

import com.mojang.serialization.Codec;
import io.netty.buffer.ByteBuf;
import java.util.*;
import java.util.function.*;
import net.minecraft.nbt.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Byte> BYTE = StreamCodec.of((b, v) -> b.writeByte(v), ByteBuf::readByte);
    StreamCodec<ByteBuf, Short> SHORT = StreamCodec.of((b, v) -> b.writeShort(v), ByteBuf::readShort);
    StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((b, v) -> FriendlyByteBuf.writeVarInt(b, v), b -> FriendlyByteBuf.readVarInt(b));
    StreamCodec<ByteBuf, Long> LONG = StreamCodec.of(ByteBuf::writeLong, ByteBuf::readLong);
    StreamCodec<ByteBuf, Long> VAR_LONG = StreamCodec.of((b, v) -> FriendlyByteBuf.writeVarLong(b, v), b -> FriendlyByteBuf.readVarLong(b));
    StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::writeDouble, ByteBuf::readDouble);
    StreamCodec<ByteBuf, byte[]> BYTE_ARRAY = StreamCodec.of((b, v) -> { FriendlyByteBuf.writeVarInt(b, v.length); b.writeBytes(v); }, b -> { byte[] a = new byte[FriendlyByteBuf.readVarInt(b)]; b.readBytes(a); return a; });
    StreamCodec<ByteBuf, String> STRING_UTF8 = stringUtf8(32767);
    StreamCodec<ByteBuf, Tag> TAG = StreamCodec.of(FriendlyByteBuf::writeNbt, b -> FriendlyByteBuf.readNbt(b));
    /**
     * A tag that is not a compound decodes to an empty CompoundTag in this stub, where the game
     * throws a decoder exception.
     */
    StreamCodec<ByteBuf, CompoundTag> COMPOUND_TAG = TAG.map(t -> t instanceof CompoundTag c ? c : new CompoundTag(), c -> c);
    StreamCodec<ByteBuf, Optional<CompoundTag>> OPTIONAL_COMPOUND_TAG = optional(COMPOUND_TAG);

    static StreamCodec<ByteBuf, String> stringUtf8(int max) { return StreamCodec.of((b, v) -> FriendlyByteBuf.writeUtf(b, v, max), b -> FriendlyByteBuf.readUtf(b, max)); }

    static <T> StreamCodec<ByteBuf, T> fromCodec(Codec<T> codec) { return TAG.map(t -> codec.parse(NbtOps.INSTANCE, t).getOrThrow(), v -> codec.encodeStart(NbtOps.INSTANCE, v).getOrThrow()); }
    static <T> StreamCodec<ByteBuf, T> fromCodecTrusted(Codec<T> codec) { return fromCodec(codec); }
    /**
     * The buffer's registries are ignored here: the value goes through plain NbtOps, where the
     * game parses and encodes with registry-aware ops built from the buffer's registry access.
     */
    static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) { return fromCodec(codec).cast(); }

    static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<B, V> c) {
        return StreamCodec.of((b, v) -> { b.writeBoolean(v.isPresent()); v.ifPresent(x -> c.encode(b, x)); }, b -> b.readBoolean() ? Optional.of(c.decode(b)) : Optional.empty());
    }
    static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(IntFunction<C> factory, StreamCodec<? super B, V> c) { return collection(factory, c, Integer.MAX_VALUE); }
    static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(IntFunction<C> factory, StreamCodec<? super B, V> c, int max) {
        return StreamCodec.of((b, l) -> { FriendlyByteBuf.writeVarInt(b, l.size()); for (V v : l) c.encode(b, v); }, b -> {
            int n = readCount(b, max);
            C l = factory.apply(Math.min(n, 65536));
            for (int i = 0; i < n; i++) l.add(c.decode(b));
            return l;
        });
    }
    static int readCount(ByteBuf b, int max) {
        int n = FriendlyByteBuf.readVarInt(b);
        if (n > max) throw new FriendlyByteBuf.DecoderException(n + " elements exceeded max size of: " + max);
        return n;
    }
    static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec.CodecOperation<B, V, C> collection(IntFunction<C> factory) { return c -> collection(factory, c); }
    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() { return c -> collection(ArrayList::new, c); }
    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list(int max) { return c -> collection(ArrayList::new, c, max); }
    static <B extends ByteBuf, K, V, M extends Map<K, V>> StreamCodec<B, M> map(IntFunction<? extends M> factory, StreamCodec<? super B, K> kc, StreamCodec<? super B, V> vc) {
        return StreamCodec.of((b, m) -> { FriendlyByteBuf.writeVarInt(b, m.size()); m.forEach((k, v) -> { kc.encode(b, k); vc.encode(b, v); }); }, b -> {
            int n = FriendlyByteBuf.readVarInt(b);
            M m = factory.apply(Math.min(n, 65536));
            for (int i = 0; i < n; i++) m.put(kc.decode(b), vc.decode(b));
            return m;
        });
    }
    static <T> StreamCodec<ByteBuf, T> idMapper(IntFunction<T> byId, ToIntFunction<T> toId) { return VAR_INT.map(byId::apply, toId::applyAsInt); }
}
