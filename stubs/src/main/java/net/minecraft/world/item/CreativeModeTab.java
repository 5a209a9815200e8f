// Stand-in of Minecraft's CreativeModeTab: only what the mod and the host use; not the real code.
package net.minecraft.world.item;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;

    CreativeModeTab(Component displayName, Supplier<ItemStack> icon, DisplayItemsGenerator generator) { this.displayName = displayName; this.iconGenerator = icon; this.displayItemsGenerator = generator; }
    public static Builder builder() { return new Builder(); }
    public Component getDisplayName() { return displayName; }
    /**
     * Calls the supplier on each call, where Minecraft builds the icon once and caches it.
     */
    public ItemStack getIconItem() { return iconGenerator.get(); }
    // The tab's own entries (its generator); the host then fires BuildCreativeModeTabContentsEvent with them.
    public List<ItemStack> buildContents(ItemDisplayParameters params) {
        List<ItemStack> out = new ArrayList<>();
        // Visibility is dropped, so search-only entries land in the tab too; Minecraft keeps
        // separate tab and search lists.
        displayItemsGenerator.accept(params, (stack, visibility) -> out.add(stack));
        return out;
    }

    public record ItemDisplayParameters(boolean hasPermissions) {}
    public enum TabVisibility { PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY }
    @FunctionalInterface public interface DisplayItemsGenerator { void accept(ItemDisplayParameters params, Output output); }
    @FunctionalInterface public interface Output {
        void accept(ItemStack stack, TabVisibility visibility);
        default void accept(ItemStack stack) { accept(stack, TabVisibility.PARENT_AND_SEARCH_TABS); }
        default void accept(ItemLike item) { accept(new ItemStack(item)); }
        default void acceptAll(Collection<ItemStack> stacks) { stacks.forEach(this::accept); }
    }

    public static class Builder {
        private Component title = Component.empty();
        private Supplier<ItemStack> icon = () -> ItemStack.EMPTY;
        private DisplayItemsGenerator generator = (p, o) -> {};
        public Builder title(Component title) { this.title = title; return this; }
        public Builder icon(Supplier<ItemStack> icon) { this.icon = icon; return this; }
        public Builder displayItems(DisplayItemsGenerator generator) { this.generator = generator; return this; }
        /**
         * Ignored here, while Minecraft uses it to order the tabs.
         */
        public Builder withTabsBefore(Object... tabs) { return this; }
        public CreativeModeTab build() { return new CreativeModeTab(title, icon, generator); }
    }
}
