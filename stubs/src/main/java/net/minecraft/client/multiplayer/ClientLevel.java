// Stand-in of Minecraft's ClientLevel: only what the mod and the host use; not the real code.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

// A view over a server level's blocks, block entities and entities, with its own day time.
public class ClientLevel extends Level {
    public final ServerLevel server;
    private long clientDayTime;

    public ClientLevel(ServerLevel server) {
        super(server, true);
        this.server = server;
        clientDayTime = server.getDayTime();
    }

    @Override public long getDayTime() { return clientDayTime; }
    @Override public void setDayTime(long time) { clientDayTime = time; }

    // Host (Minecraft.tick): time and weather follow the server; the day time advances by one a tick on its own
    // (so a server-side jump shows only when it is resynced) and is resynced every 20 ticks (the game's time packet); then the client block-entity tickers run.
    public void tick() {
        tickTime();
        clientDayTime = getGameTime() % 20 == 0 ? server.getDayTime() : clientDayTime + 1;
        tickBlockEntities();
    }
}
