// Stand-in of NeoForge and its loader's FakePlayer: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.common.util;

import net.minecraft.server.level.ServerPlayer;

public class FakePlayer extends net.minecraft.server.level.ServerPlayer {
}
