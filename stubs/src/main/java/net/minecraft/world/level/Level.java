// Stand-in of Minecraft's Level: only what the mod and the host use; not the real code.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;

// Blocks, block entities and entities live in a Storage; a client view (ClientLevel) shares its server level's Storage.
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = key("overworld"), NETHER = key("the_nether"), END = key("the_end");
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    protected final Storage storage;
    protected final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final Level source;
    private final WorldBorder worldBorder = new WorldBorder();
    protected long gameTime, dayTime;
    protected boolean raining, thundering;
    protected int rainTime, thunderTime, clearTime;

    protected static final class Storage {
        final Map<BlockPos, BlockState> blocks = new HashMap<>();
        final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
        final List<Entity> entities = new ArrayList<>();
    }

    protected Level(MinecraftServer server, ResourceKey<Level> dimension, boolean clientSide) {
        this.server = server; this.dimension = dimension; this.isClientSide = clientSide; this.storage = new Storage(); this.source = null;
    }
    // A view over another level's storage (the client level over the server level).
    protected Level(Level shareStorageWith, boolean clientSide) {
        this.server = shareStorageWith.server; this.dimension = shareStorageWith.dimension; this.isClientSide = clientSide;
        this.storage = shareStorageWith.storage; this.source = shareStorageWith;
        copyTimeAndWeather();
    }
    private static ResourceKey<Level> key(String id) { return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(id)); }

    public boolean isClientSide() { return isClientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    public MinecraftServer getServer() { return isClientSide ? null : server; }
    public RecipeManager getRecipeManager() { return server.getRecipeManager(); }
    public RandomSource getRandom() { return random; }
    public WorldBorder getWorldBorder() { return worldBorder; }
    public boolean mayInteract(Player player, BlockPos pos) { return true; }

    // Time and weather: a server level advances them; a view copies its source's (the host calls this once a tick on every level).
    public void tickTime() {
        if (source != null) { copyTimeAndWeather(); return; }
        gameTime++; dayTime++;
        if (clearTime > 0) clearTime--;
        // Rain and thunder here only stop when their timers reach zero and nothing starts them,
        // unlike Minecraft's server weather cycle, which also starts them.
        if (rainTime > 0 && --rainTime == 0) raining = false;
        if (thunderTime > 0 && --thunderTime == 0) thundering = false;
    }
    private void copyTimeAndWeather() { gameTime = source.gameTime; dayTime = source.dayTime; raining = source.raining; thundering = source.thundering; }
    public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }
    public boolean isRaining() { return raining; }
    public boolean isThundering() { return raining && thundering; }

    /**
     * Any position without a stored state, including one outside the build height, reads as plain
     * air; Minecraft gives void air outside the build height.
     */
    public BlockState getBlockState(BlockPos pos) { BlockState s = storage.blocks.get(pos); return s != null ? s : Blocks.AIR.defaultBlockState(); }
    public BlockEntity getBlockEntity(BlockPos pos) { return storage.blockEntities.get(pos); }
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }
    public boolean setBlock(BlockPos pos, BlockState state, int flags) { return setBlock(pos, state, flags, 512); }
    // A view doesn't change blocks: the server level is the authority (as after the game's block update packets).
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        if (source != null) return true;
        if (isOutsideBuildHeight(pos)) return false;
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (old == state) return false;
        if (state.isAir()) storage.blocks.remove(pos); else storage.blocks.put(pos, state);
        // Only the piston bit of flags is read: the neighbour, client and shape updates that
        // Minecraft performs for the other flags do not happen here, and recursionLeft is unused.
        boolean moved = (flags & Block.UPDATE_MOVE_BY_PISTON) != 0;
        old.onRemove(this, pos, state, moved);
        if (!old.is(state.getBlock()) && old.hasBlockEntity() && !state.hasBlockEntity()) removeBlockEntity(pos);
        if (state.hasBlockEntity()) {
            BlockEntity be = getBlockEntity(pos);
            if (be == null) { be = ((EntityBlock) state.getBlock()).newBlockEntity(pos, state); if (be != null) setBlockEntity(be); }
            else be.setBlockState(state);
        }
        state.onPlace(this, pos, old, moved);
        return true;
    }
    public boolean removeBlock(BlockPos pos, boolean moved) { return setBlock(pos, getFluidState(pos).createLegacyBlock(), 3 | (moved ? 64 : 0)); }
    public boolean destroyBlock(BlockPos pos, boolean drop) { return destroyBlock(pos, drop, null); }
    public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker) { return destroyBlock(pos, drop, breaker, 512); }
    public boolean destroyBlock(BlockPos pos, boolean drop, Entity breaker, int recursionLeft) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        if (drop) Block.dropResources(state, this, pos, getBlockEntity(pos), breaker, ItemStack.EMPTY);
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), 3, recursionLeft);
    }
    public void setBlockEntity(BlockEntity be) {
        // The block entity is stored at any position, even where the block state has no block
        // entity, whereas Minecraft's chunk ignores such a block entity.
        BlockEntity old = storage.blockEntities.put(be.getBlockPos(), be);
        if (old != null && old != be) old.setRemoved();
        be.setLevel(this);
        be.clearRemoved();
        be.onLoad();
    }
    public void removeBlockEntity(BlockPos pos) { BlockEntity be = storage.blockEntities.remove(pos); if (be != null) be.setRemoved(); }
    public List<BlockEntity> getBlockEntities() { return new ArrayList<>(storage.blockEntities.values()); }
    public Map<BlockPos, BlockState> blocks() { return Collections.unmodifiableMap(storage.blocks); }
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {}
    public void invalidateCapabilities(BlockPos pos) {}

    public <T, C> T getCapability(BlockCapability<T, C> cap, BlockPos pos, C context) { return getCapability(cap, pos, null, null, context); }
    public <T, C> T getCapability(BlockCapability<T, C> cap, BlockPos pos, BlockState state, BlockEntity be, C context) { return cap.getCapability(this, pos, state, be, context); }

    // Entities
    public boolean addFreshEntity(Entity entity) {
        if (source != null) return false;
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        // There is no UUID check, so the same entity added twice is listed twice, while
        // Minecraft's server level refuses an entity whose UUID is already present.
        storage.entities.add(entity);
        return true;
    }
    public List<Entity> getEntities(Entity except, AABB box) { return getEntities(except, box, e -> true); }
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> l = new ArrayList<>();
        for (Entity e : new ArrayList<>(storage.entities)) if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)) l.add(e);
        return l;
    }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> l = new ArrayList<>();
        for (Entity e : getEntities(null, box)) if (type.isInstance(e) && filter.test(type.cast(e))) l.add(type.cast(e));
        return l;
    }
    public Entity getEntity(int id) { for (Entity e : getAllEntities()) if (e.getId() == id) return e; return null; }
    public List<Entity> getAllEntities() { return new ArrayList<>(storage.entities); }
    public List<? extends Player> players() { return storage.entities.stream().filter(e -> e instanceof Player && !e.isRemoved()).map(e -> (Player) e).toList(); }

    public boolean noCollision(AABB box) { return noCollision(null, box); }
    /**
     * Only stored blocks' collision shapes are tested, with an empty context; the entity argument,
     * other entities' hard collisions and the world border, which Minecraft's check includes, are
     * ignored.
     */
    public boolean noCollision(Entity entity, AABB box) {
        for (Map.Entry<BlockPos, BlockState> en : new ArrayList<>(storage.blocks.entrySet())) {
            BlockPos p = en.getKey();
            if (!box.intersects(p.getX() - 1, p.getY() - 1, p.getZ() - 1, p.getX() + 2, p.getY() + 2, p.getZ() + 2)) continue;
            for (AABB b : en.getValue().getCollisionShape(this, p, CollisionContext.empty()).toAabbs()) if (b.move(p).intersects(box)) return false;
        }
        return true;
    }

    // Ray cast through the stored blocks' shapes (and fluids when asked); the nearest hit wins.
    public BlockHitResult clip(ClipContext ctx) {
        Vec3 from = ctx.getFrom(), to = ctx.getTo();
        AABB span = new AABB(from, to).inflate(1);
        BlockHitResult best = null; double bestD = Double.MAX_VALUE;
        for (Map.Entry<BlockPos, BlockState> en : new ArrayList<>(storage.blocks.entrySet())) {
            BlockPos p = en.getKey();
            if (!span.contains(p.getX() + 0.5, p.getY() + 0.5, p.getZ() + 0.5)) continue;
            for (VoxelShape shape : List.of(ctx.getBlockShape(en.getValue(), this, p), ctx.getFluidShape(en.getValue().getFluidState()))) {
                BlockHitResult hit = shape.clip(from, to, p);
                if (hit != null && hit.getLocation().distanceToSqr(from) < bestD) { best = hit; bestD = hit.getLocation().distanceToSqr(from); }
            }
        }
        if (best != null) return best;
        Vec3 d = from.subtract(to);
        return BlockHitResult.miss(to, Direction.getNearest(d.x, d.y, d.z), BlockPos.containing(to));
    }

    // Ticking (host): block entity tickers, then entities (riders through their vehicle), removed entities leave.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickBlockEntities() {
        for (BlockEntity be : getBlockEntities()) {
            if (be.isRemoved()) continue;
            BlockState state = be.getBlockState();
            BlockEntityTicker ticker = state.getTicker(this, (BlockEntityType) be.getType());
            if (ticker != null) ticker.tick(this, be.getBlockPos(), state, be);
        }
    }
    public void tickEntities() {
        // A view never ticks entities in this stub; in Minecraft the client level ticks its own
        // entity copies.
        if (source != null) return;
        for (Entity e : getAllEntities()) if (!e.isRemoved() && e.level() == this) e.tick();
        for (Entity e : getAllEntities()) if (e.isRemoved() || e.level() != this) onEntityRemoved(e, null);
    }
    // Called by Entity.setRemoved: the entity leaves this level's list (EntityLeaveLevelEvent).
    public void onEntityRemoved(Entity e, Entity.RemovalReason reason) { if (storage.entities.remove(e)) NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(e, this)); }

    // Sounds, particles, game events, explosions: nothing to simulate.
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void playSound(Player player, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {}
    public void playSound(Player player, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public void playLocalSound(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {}
    public void playLocalSound(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delayed) {}
    public void levelEvent(Player player, int type, BlockPos pos, int data) {}
    public void levelEvent(int type, BlockPos pos, int data) {}
    public void gameEvent(Entity entity, Holder<GameEvent> event, BlockPos pos) {}
    public void gameEvent(Entity entity, Holder<GameEvent> event, Vec3 pos) {}
    public void gameEvent(Holder<GameEvent> event, BlockPos pos, GameEvent.Context ctx) {}
    public void gameEvent(Holder<GameEvent> event, Vec3 pos, GameEvent.Context ctx) {}
    /**
     * The returned explosion breaks no blocks and hurts no entities, and fire and the interaction
     * are ignored, unlike Minecraft's explode.
     */
    public Explosion explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) { return new Explosion(this, source, x, y, z, radius); }
    public Explosion explode(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) { return explode(source, x, y, z, radius, interaction); }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT, TRIGGER }
}
