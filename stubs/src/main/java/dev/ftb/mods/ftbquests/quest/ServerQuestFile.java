// Stand-in of FTB Quests's ServerQuestFile: only what the mod and the host use; not the real code.
package dev.ftb.mods.ftbquests.quest;

import dev.ftb.mods.ftbquests.quest.task.ItemTask;
import java.util.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class ServerQuestFile {
    // Set by the host when ftbquests is loaded (null otherwise).
    public static ServerQuestFile INSTANCE;
    public int detectionDelay = 20;
    public final List<ItemTask> tasks = new ArrayList<>();
    private final Map<UUID, TeamData> teams = new HashMap<>();

    public int getDetectionDelay() { return detectionDelay; }
    public boolean isServerSide() { return true; }
    // Each player is a team of its own.
    public TeamData getOrCreateTeamData(Entity player) { return teams.computeIfAbsent(player.getUUID(), id -> new TeamData(this)); }
    // A quest with one item task; consuming by default.
    public ItemTask addItemTask(ItemStack item, long count) {
        ItemTask task = new ItemTask(tasks.size() + 1, new Quest(this), item, count);
        tasks.add(task);
        return task;
    }
}
