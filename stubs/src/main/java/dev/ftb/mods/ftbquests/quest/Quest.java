// Stand-in of FTB Quests's Quest: only what the mod and the host use; not the real code.
package dev.ftb.mods.ftbquests.quest;

public class Quest {
    public final ServerQuestFile file;
    public Quest(ServerQuestFile file) { this.file = file; }
}
