// Stand-in of NeoForge and its loader's ItemCapability: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.capabilities;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.fluids.capability.wrappers.FluidBucketWrapper;

public final class ItemCapability<T, C> {
    private final ResourceLocation name;
    final Map<Item, List<ICapabilityProvider<ItemStack, C, T>>> byItem = new HashMap<>();

    private ItemCapability(ResourceLocation name) { this.name = name; }
    public static <T, C> ItemCapability<T, C> create(ResourceLocation name, Class<T> type, Class<C> context) { return new ItemCapability<>(name); }
    public static <T> ItemCapability<T, Void> createVoid(ResourceLocation name, Class<T> type) { return new ItemCapability<>(name); }
    public ResourceLocation name() { return name; }

    // ItemStack.getCapability calls this. Buckets are fluid containers, as NeoForge makes them.
    @SuppressWarnings("unchecked")
    public T getCapability(ItemStack stack, C context) {
        if (stack.isEmpty()) return null;
        for (ICapabilityProvider<ItemStack, C, T> p : byItem.getOrDefault(stack.getItem(), List.of())) {
            T r = p.getCapability(stack, context);
            if (r != null) return r;
        }
        return this == (Object) Capabilities.FluidHandler.ITEM ? (T) FluidBucketWrapper.of(stack) : null;
    }
}
