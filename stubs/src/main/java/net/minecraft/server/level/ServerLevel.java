// Stand-in of Minecraft's ServerLevel: only what the mod and the host use; not the real code.
package net.minecraft.server.level;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final DimensionDataStorage dataStorage = new DimensionDataStorage();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(server, dimension, false); }
    public MinecraftServer getServer() { return server; }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public List<ServerPlayer> players() { return getAllEntities().stream().filter(e -> e instanceof ServerPlayer && !e.isRemoved()).map(e -> (ServerPlayer) e).toList(); }
    public Entity getEntity(UUID id) { for (Entity e : getAllEntities()) if (e.getUUID().equals(id)) return e; return null; }
    public boolean addNewPlayer(ServerPlayer player) { return addFreshEntity(player); }
    public void addDuringTeleport(Entity entity) { addFreshEntity(entity); }
    public void removePlayerImmediately(ServerPlayer player, Entity.RemovalReason reason) { player.remove(reason); }
    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        this.clearTime = clearTime; this.rainTime = raining ? weatherTime : 0; this.thunderTime = thundering ? weatherTime : 0;
        this.raining = raining; this.thundering = thundering;
    }
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return count; }
    public <T extends ParticleOptions> boolean sendParticles(ServerPlayer player, T particle, boolean force, double x, double y, double z, int count, double dx, double dy, double dz, double speed) { return true; }

    // Host: one game tick of this level (time and weather, random block ticks, entities, block entity tickers);
    // the host fires LevelTickEvent.Pre/Post around it.
    public void tick(BooleanSupplier hasTimeLeft) {
        tickTime();
        randomTick(3);
        tickEntities();
        tickBlockEntities();
    }
    // Each stored block that ticks randomly gets a random tick with chance speed/4096 (the game picks `speed` blocks per 16^3 section).
    public void randomTick(int speed) {
        for (Map.Entry<BlockPos, BlockState> e : List.copyOf(blocks().entrySet()))
            if (e.getValue().isRandomlyTicking() && random.nextInt(4096) < speed && getBlockState(e.getKey()) == e.getValue()) e.getValue().randomTick(this, e.getKey(), random);
    }
}
