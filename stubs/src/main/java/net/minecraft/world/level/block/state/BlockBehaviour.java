// Stand-in of Minecraft's BlockBehaviour: only what the mod and the host use; not the real code.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

// The overridable, state-first block methods; BlockState calls them.
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }
    public Properties properties() { return properties; }
    protected abstract MapCodec<? extends Block> codec();
    // Block codecs are never encoded here.
    protected static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) { return null; }

    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION; }
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) { return InteractionResult.PASS; }
    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {}
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        if (state.hasBlockEntity() && !state.is(newState.getBlock())) level.removeBlockEntity(pos);
    }
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return properties.isAir ? Shapes.empty() : Shapes.block(); }
    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return properties.hasCollision ? getShape(state, level, pos, context) : Shapes.empty(); }
    protected RenderShape getRenderShape(BlockState state) { return RenderShape.MODEL; }
    protected boolean isRandomlyTicking(BlockState state) { return properties.isRandomlyTicking; }
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }
    protected FluidState getFluidState(BlockState state) { return Fluids.EMPTY.defaultFluidState(); }
    protected MenuProvider getMenuProvider(BlockState state, Level level, BlockPos pos) { return null; }
    protected void attack(BlockState state, Level level, BlockPos pos, Player player) {}
    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {}
    protected void spawnAfterBreak(BlockState state, ServerLevel level, BlockPos pos, ItemStack tool, boolean dropExperience) {}
    protected boolean canBeReplaced(BlockState state, BlockPlaceContext ctx) { return state.canBeReplaced() && (ctx.getItemInHand().isEmpty() || !ctx.getItemInHand().is(((Block) this).asItem())); }

    public ResourceKey<LootTable> getLootTable() {
        // A block with noLootTable gets null here, which getDrops below turns into an empty list;
        // Minecraft gives such a block the empty loot table key instead of null.
        if (properties.noLootTable) return null;
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey((Block) this);
        return ResourceKey.create(Registries.LOOT_TABLE, id.withPrefix("blocks/"));
    }
    protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        ResourceKey<LootTable> key = getLootTable();
        return key == null ? List.of() : LootTable.get(key.location()).getRandomItems(params.withParameter(net.minecraft.world.level.storage.loot.parameters.LootContextParams.BLOCK_STATE, state).create());
    }

    // Stored settings; only what a job reads is interpreted.
    public static class Properties {
        public float destroyTime, explosionResistance;
        public SoundType soundType = SoundType.STONE;
        public ToIntFunction<BlockState> lightEmission = s -> 0;
        public boolean hasCollision = true, canOcclude = true, requiresCorrectToolForDrops, isRandomlyTicking, replaceable, isAir, noLootTable;

        public static Properties of() { return new Properties(); }
        /**
         * The full copy does no more than the legacy copy here; in Minecraft it also copies
         * settings such as map colour that the legacy copy leaves out.
         */
        public static Properties ofFullCopy(BlockBehaviour block) { return ofLegacyCopy(block); }
        public static Properties ofLegacyCopy(BlockBehaviour block) {
            Properties o = block.properties, p = new Properties();
            p.destroyTime = o.destroyTime; p.explosionResistance = o.explosionResistance; p.soundType = o.soundType; p.lightEmission = o.lightEmission;
            p.hasCollision = o.hasCollision; p.canOcclude = o.canOcclude; p.requiresCorrectToolForDrops = o.requiresCorrectToolForDrops;
            p.isRandomlyTicking = o.isRandomlyTicking; p.replaceable = o.replaceable; p.isAir = o.isAir; p.noLootTable = o.noLootTable;
            return p;
        }
        public Properties strength(float destroyTime, float resistance) { this.destroyTime = destroyTime; this.explosionResistance = Math.max(0, resistance); return this; }
        public Properties strength(float v) { return strength(v, v); }
        public Properties instabreak() { return strength(0); }
        public Properties sound(SoundType t) { soundType = t; return this; }
        public Properties lightLevel(ToIntFunction<BlockState> f) { lightEmission = f; return this; }
        public Properties noOcclusion() { canOcclude = false; return this; }
        public Properties noCollission() { hasCollision = false; canOcclude = false; return this; }
        public Properties requiresCorrectToolForDrops() { requiresCorrectToolForDrops = true; return this; }
        public Properties randomTicks() { isRandomlyTicking = true; return this; }
        public Properties replaceable() { replaceable = true; return this; }
        public Properties air() { isAir = true; return this; }
        public Properties noLootTable() { noLootTable = true; return this; }
    }
}
