// Stand-in of FTB Quests's FTBQuestsInventoryListener: only what the mod and the host use; not the real code.
package dev.ftb.mods.ftbquests.util;

import dev.ftb.mods.ftbquests.quest.ServerQuestFile;
import dev.ftb.mods.ftbquests.quest.TeamData;
import dev.ftb.mods.ftbquests.quest.task.ItemTask;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class FTBQuestsInventoryListener {
    // Summarises the player's inventory and submits each unfinished item task (only sourceTask's when it is not 0).
    public static void detect(ServerPlayer player, ItemStack craftedItem, long sourceTask) {
        ServerQuestFile file = ServerQuestFile.INSTANCE;
        if (file == null) return;
        TeamData team = file.getOrCreateTeamData(player);
        PlayerInventorySummary.build(player);
        for (ItemTask task : file.tasks) if ((sourceTask == 0 || task.id == sourceTask) && !team.isCompleted(task)) task.submitTask(team, player, craftedItem);
    }
}
