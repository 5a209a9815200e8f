/*
 * Holds the immutable list of item stacks stored in a package. The constructor drops empty stacks
 * and copies the rest, and every read path (get, copyEntries and both codecs) hands out copies, so
 * the stored list cannot change after it is built. The persistent codec maps to a plain list of
 * stacks. The stream codec writes a var-int count and then each stack, and caps the count when
 * decoding. equals and hashCode compare item, count and components entry by entry, in order.
 */
package com.selbetra.gugs.component;

import com.selbetra.gugs.item.PackageItem;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public final class PackageContents {
    /**
     * Shared instance with no entries.
     */
    public static final PackageContents EMPTY = new PackageContents(List.of());

    /**
     * Decoding goes through the constructor, so any empty stacks in saved data are dropped when
     * loaded.
     */
    public static final Codec<PackageContents> CODEC = ItemStack.CODEC.listOf()
            .xmap(PackageContents::new, PackageContents::copyEntries);

    public static final StreamCodec<RegistryFriendlyByteBuf, PackageContents> STREAM_CODEC =
            new StreamCodec<>() {
                @Override
                public PackageContents decode(RegistryFriendlyByteBuf buffer) {
                    // A package holds at most MAX_STORED_TYPES entries; a larger count is refused
                    // before the list is sized from it.
                    int size = ByteBufCodecs.readCount(buffer, PackageItem.MAX_STORED_TYPES);
                    List<ItemStack> entries = new ArrayList<>(size);
                    for (int index = 0; index < size; index++) {
                        entries.add(ItemStack.STREAM_CODEC.decode(buffer));
                    }
                    // Empty stacks received over the network are also filtered out by the
                    // constructor.
                    return new PackageContents(entries);
                }

                @Override
                public void encode(RegistryFriendlyByteBuf buffer, PackageContents contents) {
                    List<ItemStack> entries = contents.copyEntries();
                    buffer.writeVarInt(entries.size());
                    for (ItemStack entry : entries) {
                        ItemStack.STREAM_CODEC.encode(buffer, entry);
                    }
                }
            };

    private final List<ItemStack> entries;

    /**
     * Example: a list of three string, an empty stack and one wool becomes two entries; the list
     * passed in is never kept.
     */
    public PackageContents(List<ItemStack> entries) {
        List<ItemStack> copiedEntries = new ArrayList<>(entries.size());
        for (ItemStack entry : entries) {
            if (!entry.isEmpty()) {
                copiedEntries.add(entry.copy());
            }
        }
        this.entries = Collections.unmodifiableList(copiedEntries);
    }

    public boolean isEmpty() {
        return this.entries.isEmpty();
    }

    public int size() {
        return this.entries.size();
    }

    /**
     * Returns a copy, so changing it does not affect the package; an out-of-range index throws
     * just as List.get does.
     */
    public ItemStack get(int index) {
        return this.entries.get(index).copy();
    }

    public List<ItemStack> copyEntries() {
        List<ItemStack> copiedEntries = new ArrayList<>(this.entries.size());
        for (ItemStack entry : this.entries) {
            copiedEntries.add(entry.copy());
        }
        return copiedEntries;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof PackageContents other)) {
            return false;
        }
        // Order matters: the same stacks in a different order are not equal.
        if (this.entries.size() != other.entries.size()) {
            return false;
        }
        for (int index = 0; index < this.entries.size(); index++) {
            ItemStack first = this.entries.get(index);
            ItemStack second = other.entries.get(index);
            if (first.getCount() != second.getCount()) {
                return false;
            }
            if (!ItemStack.isSameItemSameComponents(first, second)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        for (ItemStack entry : this.entries) {
            // Hashes item, count and component patch per entry, folded in list order as equals
            // compares them.
            result = 31 * result + Objects.hash(entry.getItem(), entry.getCount(), entry.getComponentsPatch());
        }
        return result;
    }
}
