// Stand-in of NeoForge and its loader's FakePlayer: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.common.util;

import net.minecraft.server.level.ServerLevel;

// A server player with no client (machines, automation). Host: new FakePlayer(level, name); it is not added to the level.
public class FakePlayer extends net.minecraft.server.level.ServerPlayer {
    public FakePlayer(ServerLevel level, String name) { super(level.getServer(), level, name); }
    @Override public void tick() {}
}
