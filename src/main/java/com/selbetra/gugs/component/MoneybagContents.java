/*
 * Immutable per-bag data component holding positive currency balances keyed by id, an automatic
 * flag and a selected id stored as a string. Each "with" method builds a new instance instead of
 * mutating this one. The compact constructor enforces the positivity rule on every path, including
 * decoding.
 */
package com.selbetra.gugs.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public record MoneybagContents(Map<ResourceLocation, Long> balances, boolean automatic, String selected) {
    public static final MoneybagContents EMPTY = new MoneybagContents(Map.of(), true, "");
    /**
     * Every field is optional, and the defaults match EMPTY, so a missing field decodes to the
     * empty-bag values. The validator rejects zero or negative balances during decoding.
     */
    public static final Codec<MoneybagContents> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.unboundedMap(
                    ResourceLocation.CODEC,
                    Codec.LONG.validate(value -> value > 0L ? DataResult.success(value)
                            : DataResult.error(() -> "Moneybag balances must be positive"))
            ).optionalFieldOf("balances", Map.of()).forGetter(MoneybagContents::balances),
            Codec.BOOL.optionalFieldOf("automatic", true).forGetter(MoneybagContents::automatic),
            Codec.STRING.optionalFieldOf("selected", "").forGetter(MoneybagContents::selected)
    ).apply(instance, MoneybagContents::new));
    /**
     * The network form is built from the same codec, so it carries the same field rules.
     */
    public static final StreamCodec<ByteBuf, MoneybagContents> STREAM_CODEC =
            ByteBufCodecs.fromCodec(CODEC);

    /**
     * Map.copyOf gives an unmodifiable copy and throws on null keys or values. Zero is rejected
     * too, so an absent key is the only way to represent a zero balance.
     */
    public MoneybagContents {
        balances = Map.copyOf(balances);
        if (balances.values().stream().anyMatch(value -> value <= 0L)) {
            throw new IllegalArgumentException("Moneybag balances must be positive");
        }
    }

    public long count(ResourceLocation id) {
        return balances.getOrDefault(id, 0L);
    }

    /**
     * A count of zero removes the entry instead of storing it, which the constructor would reject.
     * For example, withCount(id, 0) on {id=5} yields an empty map. A negative count throws.
     */
    public MoneybagContents withCount(ResourceLocation id, long count) {
        if (count < 0L) {
            throw new IllegalArgumentException("Negative moneybag balance");
        }
        Map<ResourceLocation, Long> updated = new HashMap<>(balances);
        if (count == 0L) {
            updated.remove(id);
        } else {
            updated.put(id, count);
        }
        return new MoneybagContents(updated, automatic, selected);
    }

    public MoneybagContents withAutomatic(boolean value) {
        return new MoneybagContents(balances, value, selected);
    }

    /**
     * Only the string form of the id is kept, matching the codec's STRING field.
     */
    public MoneybagContents withSelected(ResourceLocation value) {
        return new MoneybagContents(balances, automatic, value.toString());
    }
}
