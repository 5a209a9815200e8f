// Stand-in of Minecraft's LocalPlayer: only what the mod and the host use; not the real code.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

// The client's own player object; each client tick it mirrors the server player (Player.mirror; effects; the vehicle is the server player's).
public class LocalPlayer extends AbstractClientPlayer {
    public final ServerPlayer server;
    private boolean sneakKey;
    private final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, ServerPlayer server) {
        super(level, server.getScoreboardName());
        this.minecraft = minecraft; this.server = server;
        setId(server.getId());
        setUUID(server.getUUID());
        mirror();
    }

    public void mirror() {
        mirror(server);
        getActiveEffectsMap().clear();
        getActiveEffectsMap().putAll(server.getActiveEffectsMap());
    }

    @Override public Entity getVehicle() { return server.getVehicle(); }
    @Override public boolean isPassenger() { return server.isPassenger(); }
    @Override public boolean isLocalPlayer() { return true; }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {}
    @Override protected void addAdditionalSaveData(CompoundTag tag) {}

    // The sneak key as the game's input packet carries it: a change sneaks (or stops sneaking) on both sides.
    public void sendInput() {
        boolean down = minecraft.options.keyShift.isDown();
        if (down != sneakKey) { sneakKey = down; server.setShiftKeyDown(down); setShiftKeyDown(down); }
    }
}
