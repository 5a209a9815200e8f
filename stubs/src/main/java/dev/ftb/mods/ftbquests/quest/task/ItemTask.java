// Stand-in of FTB Quests's ItemTask: only what the mod and the host use; not the real code.
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.util.PlayerInventorySummary;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class ItemTask extends Task {
    public final ItemStack item;
    public final long count;
    public boolean consumeItems = true;

    public ItemTask(long id, Quest quest, ItemStack item, long count) { super(id, quest); this.item = item; this.count = count; }
    public boolean isTaskScreenOnly() { return false; }
    public boolean consumesResources() { return consumeItems; }
    public boolean test(ItemStack stack) { return ItemStack.isSameItem(item, stack); }

    // Adds what the task still needs from the stack to the team's progress; returns what is left of it.
    public ItemStack insert(TeamData teamData, ItemStack stack, boolean simulate) {
        if (!test(stack) || teamData.isCompleted(this)) return stack;
        long progress = teamData.getProgress(this);
        int taken = (int) Math.min(stack.getCount(), count - progress);
        if (!simulate) teamData.setProgress(this, progress + taken);
        return stack.copyWithCount(stack.getCount() - taken);
    }

    // Consuming: takes matching stacks from the inventory. Detecting: progress is the count in the summary that build made.
    public void submitTask(TeamData teamData, ServerPlayer player, ItemStack craftedItem) {
        if (teamData.isCompleted(this)) return;
        if (!consumesResources()) {
            long n = Math.min(count, PlayerInventorySummary.getCount(item.getItem()));
            if (n > teamData.getProgress(this)) teamData.setProgress(this, n);
            return;
        }
        Container inv = player.getInventory();
        for (int i = 0; i < inv.getContainerSize() && !teamData.isCompleted(this); i++) {
            ItemStack stack = inv.getItem(i);
            ItemStack left = insert(teamData, stack.copy(), false);
            if (left.getCount() != stack.getCount()) inv.setItem(i, left);
        }
    }
}
