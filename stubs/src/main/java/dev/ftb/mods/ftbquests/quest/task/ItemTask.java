// Stand-in of FTB Quests's ItemTask: only what the mod and the host use; not the real code.
package dev.ftb.mods.ftbquests.quest.task;

public class ItemTask extends Task {
}
