// Stand-in of FTB Quests's PlayerInventorySummary: only what the mod and the host use; not the real code.
package dev.ftb.mods.ftbquests.util;

public class PlayerInventorySummary {
}
