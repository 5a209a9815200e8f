// Stand-in of Minecraft's DataComponentType: only what the mod and the host use; not the real code.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public interface DataComponentType<T> {
    Codec<T> codec();
    StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec();
    default Codec<T> codecOrThrow() { if (codec() == null) throw new IllegalStateException(this + " is not persistent"); return codec(); }
    default boolean isTransient() { return codec() == null; }
    static <T> Builder<T> builder() { return new Builder<>(); }

    class Builder<T> {
        private Codec<T> codec;
        private StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec;
        public Builder<T> persistent(Codec<T> codec) { this.codec = codec; return this; }
        public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> s) { this.streamCodec = s; return this; }
        /**
         * Does nothing here; Minecraft's builder wraps the codec in an encoding cache.
         */
        public Builder<T> cacheEncoding() { return this; }
        /**
         * A missing stream codec stays null here; Minecraft derives one from the codec.
         */
        public DataComponentType<T> build() {
            Codec<T> c = codec; StreamCodec<? super RegistryFriendlyByteBuf, T> s = streamCodec;
            return new DataComponentType<T>() {
                public Codec<T> codec() { return c; }
                public StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec() { return s; }
                public String toString() { return String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(this)); }
            };
        }
    }
}
