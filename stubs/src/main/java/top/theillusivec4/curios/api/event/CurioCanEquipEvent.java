// Stand-in of Curios's CurioCanEquipEvent: only what the mod and the host use; not the real code.
package top.theillusivec4.curios.api.event;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.living.LivingEvent;
import top.theillusivec4.curios.api.SlotContext;

public class CurioCanEquipEvent extends LivingEvent {
    private final ItemStack stack;
    private final SlotContext slotContext;
    private TriState equipResult = TriState.DEFAULT;

    public CurioCanEquipEvent(ItemStack stack, SlotContext slotContext) { super(slotContext.entity()); this.stack = stack; this.slotContext = slotContext; }
    public ItemStack getStack() { return stack; }
    public SlotContext getSlotContext() { return slotContext; }
    public TriState getEquipResult() { return equipResult; }
    public void setEquipResult(TriState result) { equipResult = result; }
}
