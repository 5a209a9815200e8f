// Stand-in of Minecraft's EnchantmentHelper: only what the mod and the host use; not the real code.
package net.minecraft.world.item.enchantment;

import java.util.Collection;
import java.util.function.Consumer;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    public static int getItemEnchantmentLevel(Holder<Enchantment> e, ItemStack stack) { return stack.getEnchantments().getLevel(e); }
    /**
     * This stub always reads the enchantments component, even for enchanted books, which Minecraft
     * reads from their stored enchantments instead.
     */
    public static ItemEnchantments getEnchantmentsForCrafting(ItemStack stack) { return stack.getEnchantments(); }
    public static void setEnchantments(ItemStack stack, ItemEnchantments e) { stack.set(DataComponents.ENCHANTMENTS, e); }
    public static ItemEnchantments updateEnchantments(ItemStack stack, Consumer<ItemEnchantments.Mutable> f) {
        ItemEnchantments.Mutable m = new ItemEnchantments.Mutable(stack.getEnchantments());
        f.accept(m);
        ItemEnchantments r = m.toImmutable();
        setEnchantments(stack, r);
        return r;
    }
    public static boolean isEnchantmentCompatible(Collection<Holder<Enchantment>> present, Holder<Enchantment> e) {
        for (Holder<Enchantment> h : present) if (!Enchantment.areCompatible(h, e)) return false;
        return true;
    }
}
