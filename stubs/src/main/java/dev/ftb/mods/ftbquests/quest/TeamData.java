// Stand-in of FTB Quests's TeamData: only what the mod and the host use; not the real code.
package dev.ftb.mods.ftbquests.quest;

import dev.ftb.mods.ftbquests.quest.task.ItemTask;
import java.util.*;

public class TeamData {
    private final ServerQuestFile file;
    private final Map<ItemTask, Long> progress = new HashMap<>();
    public TeamData(ServerQuestFile file) { this.file = file; }
    public ServerQuestFile getFile() { return file; }
    public long getProgress(ItemTask task) { return progress.getOrDefault(task, 0L); }
    public void setProgress(ItemTask task, long value) { progress.put(task, Math.min(value, task.count)); }
    public boolean isCompleted(ItemTask task) { return getProgress(task) >= task.count; }
}
