// Stand-in of FTB Quests's Task: only what the mod and the host use; not the real code.
package dev.ftb.mods.ftbquests.quest.task;

import dev.ftb.mods.ftbquests.quest.Quest;
import dev.ftb.mods.ftbquests.quest.TeamData;

public abstract class Task {
    public final long id;
    public final Quest quest;
    protected Task(long id, Quest quest) { this.id = id; this.quest = quest; }
    // The stand-in's quests have no ordered tasks.
    protected boolean checkTaskSequence(TeamData teamData) { return true; }
}
