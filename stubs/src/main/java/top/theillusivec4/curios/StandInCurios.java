// Stand-in of Curios's runtime (the curio slots of each player, and equipping into them): not the real code.
package top.theillusivec4.curios;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.items.ItemStackHandler;
import top.theillusivec4.curios.api.*;
import top.theillusivec4.curios.api.event.CurioCanEquipEvent;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.*;

public final class StandInCurios {
    // Slot type id -> slot count, given to each player when its curios inventory is first asked for.
    public static final Map<String, Integer> SLOT_TYPES = new TreeMap<>(Map.of("back", 1, "belt", 1, "body", 1, "bracelet", 1, "charm", 2, "curio", 1, "hands", 1, "head", 1, "necklace", 1, "ring", 2));
    private static final Map<LivingEntity, Handler> INVENTORIES = new WeakHashMap<>();

    // Players only; a client-side player sees the slots of the server player with its UUID (as if synced).
    public static Optional<ICuriosItemHandler> inventory(LivingEntity entity) {
        if (!(entity instanceof Player)) return Optional.empty();
        if (entity.level().isClientSide) for (Map.Entry<LivingEntity, Handler> e : INVENTORIES.entrySet()) if (!e.getKey().level().isClientSide && e.getKey().getUUID().equals(entity.getUUID())) return Optional.of(e.getValue());
        return Optional.of(INVENTORIES.computeIfAbsent(entity, Handler::new));
    }

    // As a player putting the stack into a curio slot: refused when the slot is taken, CurioCanEquipEvent denies, or (by default) the item is in neither #curios:<slot> nor #curios:curio.
    public static boolean equip(LivingEntity entity, String slot, int index, ItemStack stack) {
        Stacks stacks = inventory(entity).map(h -> (Stacks) h.getCurios().get(slot)).orElse(null);
        if (stacks == null || index >= stacks.getSlots() || !stacks.getStackInSlot(index).isEmpty()) return false;
        TriState result = NeoForge.EVENT_BUS.post(new CurioCanEquipEvent(stack, new SlotContext(slot, entity, index, false, true))).getEquipResult();
        if (result == TriState.FALSE || result != TriState.TRUE && !stack.is(tag(slot)) && !stack.is(tag("curio"))) return false;
        stacks.setStackInSlot(index, stack);
        return true;
    }

    public static ItemStack unequip(LivingEntity entity, String slot, int index) {
        Stacks stacks = (Stacks) inventory(entity).orElseThrow().getCurios().get(slot);
        ItemStack old = stacks.getStackInSlot(index);
        stacks.setStackInSlot(index, ItemStack.EMPTY);
        return old;
    }

    // Curios's tick of each worn stack (inventoryTick with slot -1), every tick of its wearer on both sides; the host adds it when curios is loaded.
    public static void tick(LivingEntity entity) {
        inventory(entity).ifPresent(h -> h.findCurios(s -> true).forEach(r -> r.stack().inventoryTick(entity.level(), entity, -1, false)));
    }

    private static TagKey<net.minecraft.world.item.Item> tag(String slot) { return TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("curios", slot)); }

    static final class Stacks extends ItemStackHandler implements IDynamicStackHandler, ICurioStacksHandler {
        Stacks(int size) { super(size); }
        public IDynamicStackHandler getStacks() { return this; }
    }

    static final class Handler implements ICuriosItemHandler {
        final LivingEntity entity;
        final Map<String, ICurioStacksHandler> curios = new TreeMap<>();
        Handler(LivingEntity entity) { this.entity = entity; SLOT_TYPES.forEach((id, n) -> curios.put(id, new Stacks(n))); }
        public Map<String, ICurioStacksHandler> getCurios() { return curios; }
        public boolean isSlotActive(String id, int index) { return curios.containsKey(id) && index < curios.get(id).getStacks().getSlots(); }
        public List<SlotResult> findCurios(Predicate<ItemStack> filter) {
            List<SlotResult> found = new ArrayList<>();
            curios.forEach((id, h) -> { for (int i = 0; i < h.getStacks().getSlots(); i++) { ItemStack s = h.getStacks().getStackInSlot(i); if (!s.isEmpty() && filter.test(s)) found.add(new SlotResult(new SlotContext(id, entity, i, false, true), s)); } });
            return found;
        }
    }
}
