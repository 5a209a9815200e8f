// Stand-in of NeoForge and its loader's FluidUtil: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.fluids;

import java.util.Optional;
import java.util.function.Function;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.IFluidHandler.FluidAction;
import net.neoforged.neoforge.fluids.capability.IFluidHandlerItem;

public class FluidUtil {
    public static Optional<IFluidHandlerItem> getFluidHandler(ItemStack stack) { return Optional.ofNullable(stack.getCapability(Capabilities.FluidHandler.ITEM)); }

    // Fills the held container from the handler, else empties it into the handler; a stack of several gives the
    // result to the inventory (or drops it) and keeps the rest in hand; creative players keep the container as it was.
    public static boolean interactWithFluidHandler(Player player, InteractionHand hand, IFluidHandler handler) {
        ItemStack held = player.getItemInHand(hand);
        FluidActionResult r = stow(held, player, c -> tryFillContainer(c, handler, Integer.MAX_VALUE, player, true));
        if (!r.isSuccess()) r = stow(held, player, c -> tryEmptyContainer(c, handler, Integer.MAX_VALUE, player, true));
        if (r.isSuccess()) player.setItemInHand(hand, r.getResult());
        return r.isSuccess();
    }
    private static FluidActionResult stow(ItemStack container, Player player, Function<ItemStack, FluidActionResult> op) {
        if (container.isEmpty()) return FluidActionResult.FAILURE;
        FluidActionResult r = op.apply(container);
        if (!r.isSuccess() || container.getCount() == 1 && !player.getAbilities().instabuild) return r;
        if (player.getAbilities().instabuild) return new FluidActionResult(container);
        if (!player.getInventory().add(r.getResult())) player.drop(r.getResult(), false);
        return new FluidActionResult(container.copyWithCount(container.getCount() - 1));
    }

    /**
     * The player argument is ignored and no sound is played, unlike NeoForge, which plays the
     * fluid's fill sound at a given player when doFill is true.
     */
    public static FluidActionResult tryFillContainer(ItemStack container, IFluidHandler source, int maxAmount, Player player, boolean doFill) {
        return getFluidHandler(container.copyWithCount(1)).map(h -> {
            FluidStack moved = tryFluidTransfer(h, source, maxAmount, doFill);
            if (moved.isEmpty()) return FluidActionResult.FAILURE;
            if (!doFill) h.fill(moved, FluidAction.EXECUTE);
            return new FluidActionResult(h.getContainer());
        }).orElse(FluidActionResult.FAILURE);
    }
    /**
     * The player argument is ignored here too, so no empty sound is played, whereas NeoForge plays
     * the fluid's empty sound at a given player when doDrain is true.
     */
    public static FluidActionResult tryEmptyContainer(ItemStack container, IFluidHandler destination, int maxAmount, Player player, boolean doDrain) {
        return getFluidHandler(container.copyWithCount(1)).map(h -> {
            FluidStack moved = tryFluidTransfer(destination, h, maxAmount, doDrain);
            if (moved.isEmpty()) return FluidActionResult.FAILURE;
            if (!doDrain) h.drain(maxAmount, FluidAction.EXECUTE);
            return new FluidActionResult(h.getContainer());
        }).orElse(FluidActionResult.FAILURE);
    }
    public static FluidStack tryFluidTransfer(IFluidHandler destination, IFluidHandler source, int maxAmount, boolean doTransfer) {
        FluidStack drainable = source.drain(maxAmount, FluidAction.SIMULATE);
        if (drainable.isEmpty()) return FluidStack.EMPTY;
        int fillable = destination.fill(drainable, FluidAction.SIMULATE);
        if (fillable <= 0) return FluidStack.EMPTY;
        if (!doTransfer) return drainable.copyWithAmount(fillable);
        FluidStack drained = source.drain(drainable.copyWithAmount(fillable), FluidAction.EXECUTE);
        if (drained.isEmpty()) return FluidStack.EMPTY;
        drained.setAmount(destination.fill(drained, FluidAction.EXECUTE));
        return drained;
    }
}
