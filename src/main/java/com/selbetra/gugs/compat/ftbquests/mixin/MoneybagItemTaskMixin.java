/*
 * Lets FTB Quests item tasks consume currency stored in carried moneybags after the normal
 * inventory submission has run. Each positive balance is first offered to the task in simulation
 * to learn how much it would accept. Only that amount is extracted from the bag and inserted for
 * real, and anything the task rejects is refunded to the same bag and currency. The player is
 * notified once at the end, and only if something was consumed.
 */
package com.selbetra.gugs.compat.ftbquests.mixin;

import com.selbetra.gugs.feature.moneybag.MoneybagCurrencies;
import com.selbetra.gugs.feature.moneybag.MoneybagService;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.task.ItemTask;
import dev.ftb.mods.ftbquests.quest.task.Task;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ItemTask.class, remap = false)
public abstract class MoneybagItemTaskMixin extends Task {
    protected MoneybagItemTaskMixin(long id, Quest quest) {
        super(id, quest);
    }

    @Inject(method = "submitTask", at = @At("TAIL"))
    private void gugs$submitWalletBalances(TeamData teamData, ServerPlayer player, ItemStack craftedItem,
                                           CallbackInfo callback) {
        ItemTask task = (ItemTask) (Object) this;
        // Runs only on the server, for plain submissions with no crafted item, on consuming tasks
        // that are not screen-only, are reachable in the quest sequence and are not yet complete.
        if (!MoneybagService.canAct(player) || !teamData.getFile().isServerSide() || !craftedItem.isEmpty()
                || task.isTaskScreenOnly() || !task.consumesResources() || !checkTaskSequence(teamData)
                || teamData.isCompleted(task)) {
            return;
        }

        boolean changed = false;
        for (ItemStack bag : MoneybagService.carried(player)) {
            for (Map.Entry<ResourceLocation, Long> entry : MoneybagService.contents(bag).balances().entrySet()) {
                // Skips currencies that resolve to air, and stops feeding further balances once an
                // earlier insert has completed the task.
                if (MoneybagCurrencies.resolve(entry.getKey()) == Items.AIR || teamData.isCompleted(task)) {
                    continue;
                }
                // Item stacks take an int count, so large balances are clamped; a balance of
                // 3,000,000,000 is offered as 2,147,483,647.
                ItemStack offered = new ItemStack(MoneybagCurrencies.resolve(entry.getKey()),
                        (int) Math.min(Integer.MAX_VALUE, entry.getValue()));
                ItemStack simulated = task.insert(teamData, offered, true);
                int accepted = offered.getCount() - simulated.getCount();
                if (accepted <= 0) {
                    continue;
                }
                // The amount actually taken from the bag may be less than the simulated
                // acceptance, and a zero result skips the real insert.
                int reserved = (int) MoneybagService.extract(bag, entry.getKey(), accepted, false);
                if (reserved == 0) {
                    continue;
                }
                ItemStack remainder = task.insert(teamData, offered.copyWithCount(reserved), false);
                // Returns whatever the real insert left over, so the bag loses only what the task
                // kept.
                MoneybagService.refund(bag, entry.getKey(), remainder.getCount());
                // Set only when the task kept at least one unit of the reserved amount.
                changed |= remainder.getCount() < reserved;
            }
        }
        if (changed) {
            MoneybagService.changed(player);
        }
    }
}
