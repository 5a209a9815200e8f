/*
 * Gives the moneybag item its right-click and per-tick behavior. All balance and inventory changes
 * go through MoneybagService; this class only decides which action runs and which message key to
 * show. A sneaking main-hand use withdraws the bag's selected currency, and a plain use deposits
 * currency from the inventory. Either action is followed by a short cooldown. While the bag sits
 * anywhere in a player's inventory, it also triggers a server-side sweep every tick.
 */
package com.selbetra.gugs.item;

import com.selbetra.gugs.feature.moneybag.MoneybagCurrencies;
import com.selbetra.gugs.feature.moneybag.MoneybagService;

import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public final class EasyMoneybagItem extends Item {
    public EasyMoneybagItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Off-hand uses, and stacks the service does not treat as a bag, pass through so other
        // handlers can still run.
        if (hand != InteractionHand.MAIN_HAND || !MoneybagService.isBag(stack)) {
            return InteractionResultHolder.pass(stack);
        }
        // Work happens only on the server. When canAct refuses, nothing changes and no cooldown is
        // set, but the result below still reports success.
        if (!level.isClientSide && MoneybagService.canAct(player)) {
            if (player.isShiftKeyDown()) {
                ResourceLocation currency = MoneybagService.selected(stack);
                // This is read before withdraw runs, so the message reflects whether any carried
                // bag was automatic before the withdrawal.
                boolean autoWasOn = MoneybagService.carried(player).stream()
                        .anyMatch(bag -> MoneybagService.contents(bag).automatic());
                // A result of 0 means nothing moved; withdrawalFailureKey then works out the
                // reason to show.
                int withdrawn = MoneybagService.withdraw(player, stack);
                player.displayClientMessage(withdrawn > 0
                        ? Component.translatable(autoWasOn ? "message.gugs.moneybag.withdrawn_auto_disabled" : "message.gugs.moneybag.withdrawn",
                        MoneybagService.name(currency), withdrawn)
                        : Component.translatable(withdrawalFailureKey(stack, currency)), true);
            } else {
                Map<ResourceLocation, Long> deposited = MoneybagService.depositInventoryByCurrency(player, stack);
                MutableComponent breakdown = Component.empty();
                boolean first = true;
                // Puts the separator key only between entries, so two currencies give entry,
                // separator, entry. Their order follows the iteration order of the returned map.
                for (Map.Entry<ResourceLocation, Long> deposit : deposited.entrySet()) {
                    if (!first) {
                        breakdown.append(Component.translatable("message.gugs.moneybag.deposit_separator"));
                    }
                    breakdown.append(Component.translatable("message.gugs.moneybag.deposit_entry",
                            MoneybagService.name(deposit.getKey()), deposit.getValue()));
                    first = false;
                }
                player.displayClientMessage(deposited.isEmpty()
                        ? Component.translatable("message.gugs.moneybag.nothing_to_deposit")
                        : Component.translatable("message.gugs.moneybag.deposited", breakdown), true);
            }
            // A four-tick cooldown applies after both branches, so holding the use key cannot
            // repeat the action every tick.
            player.getCooldowns().addCooldown(this, 4);
        }
        // sidedSuccess gives SUCCESS on the client, which swings the arm, and CONSUME on the
        // server.
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    /**
     * Automatic bags also take currency that reached the inventory without a pickup.
     */
    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // Runs once per bag stack per tick, so a player carrying two bags is swept twice each
        // tick.
        if (!level.isClientSide && entity instanceof Player player) {
            MoneybagService.sweep(player);
        }
    }

    /**
     * The checks run in order: no selected currency, a currency that resolves to air, then a zero
     * balance. If none of these applies, the failure is blamed on a lack of inventory space.
     */
    private static String withdrawalFailureKey(ItemStack stack, ResourceLocation currency) {
        if (currency == null) {
            return "tooltip.gugs.moneybag.unconfigured";
        }
        if (MoneybagCurrencies.resolve(currency) == Items.AIR) {
            return "message.gugs.moneybag.currency_unavailable";
        }
        if (MoneybagService.contents(stack).count(currency) == 0L) {
            return "message.gugs.moneybag.no_balance";
        }
        return "message.gugs.moneybag.no_inventory_space";
    }
}
