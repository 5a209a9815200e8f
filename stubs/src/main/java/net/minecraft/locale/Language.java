// Stand-in of Minecraft's Language: only what the mod and the host use; not the real code.
package net.minecraft.locale;

public class Language {
}
