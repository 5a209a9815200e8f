// Stand-in of NeoForge and its loader's ModConfigSpec: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.common;

import net.neoforged.fml.config.IConfigSpec;

public class ModConfigSpec implements net.neoforged.fml.config.IConfigSpec {
}
