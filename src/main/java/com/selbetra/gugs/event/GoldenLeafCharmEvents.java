/*
 * While enabled in config, every Nth game tick (N from config) this gives extra random ticks to
 * growable blocks around players that the installed equipment checker accepts. Positions from all
 * such players go into one set of packed longs first, so a block in range of several players is
 * ticked only once per interval. The default checker rejects every player, so nothing happens
 * until setEquipmentChecker installs a real one.
 */
package com.selbetra.gugs.event;

import com.selbetra.gugs.Config;
import com.selbetra.gugs.tag.ModBlockTags;

import it.unimi.dsi.fastutil.longs.LongIterator;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.Objects;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BuddingAmethystBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public final class GoldenLeafCharmEvents {
  private static final int HORIZONTAL_RADIUS = 3;
  private static final int VERTICAL_RADIUS = 1;
  /**
   * 7 × 3 × 7 = 147, the size of the box around one player, used as the set's starting capacity.
   */
  private static final int POSITIONS_PER_PLAYER =
      (HORIZONTAL_RADIUS * 2 + 1) * (VERTICAL_RADIUS * 2 + 1) * (HORIZONTAL_RADIUS * 2 + 1);
  /**
   * Volatile, so a checker set from another thread is seen by the tick thread; the default rejects
   * everyone.
   */
  private static volatile Predicate<ServerPlayer> equipmentChecker = player -> false;

  private GoldenLeafCharmEvents() {}

  public static void setEquipmentChecker(Predicate<ServerPlayer> checker) {
    equipmentChecker = Objects.requireNonNull(checker);
  }

  public static void onLevelTick(LevelTickEvent.Post event) {
    if (!(event.getLevel() instanceof ServerLevel serverLevel)) {
      return;
    }

    if (!Config.ENABLE_GOLDEN_LEAF_CHARM.get()) {
      return;
    }

    int growthIntervalTicks = Config.GOLDEN_LEAF_CHARM_GROWTH_INTERVAL_TICKS.get();
    // With an interval of 20, only game times that are multiples of 20 pass, such as 40 and 60.
    if (serverLevel.getGameTime() % growthIntervalTicks != 0L) {
      return;
    }

    LongOpenHashSet targetPositions = collectTargetPositions(serverLevel);
    // Null means no player in this level passed the checker, so no set was built.
    if (targetPositions == null) {
      return;
    }

    processTargetPositions(serverLevel, targetPositions);
  }

  private static LongOpenHashSet collectTargetPositions(ServerLevel serverLevel) {
    // Read once into a local, so the whole pass uses one checker even if it is replaced partway
    // through.
    Predicate<ServerPlayer> checker = equipmentChecker;
    LongOpenHashSet positions = null;
    BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

    for (ServerPlayer player : serverLevel.players()) {
      if (!checker.test(player)) {
        continue;
      }

      // The set is created lazily, so a level with no qualifying player allocates nothing.
      if (positions == null) {
        positions = new LongOpenHashSet(POSITIONS_PER_PLAYER);
      }

      BlockPos center = player.blockPosition();
      for (int xOffset = -HORIZONTAL_RADIUS; xOffset <= HORIZONTAL_RADIUS; xOffset++) {
        for (int yOffset = -VERTICAL_RADIUS; yOffset <= VERTICAL_RADIUS; yOffset++) {
          for (int zOffset = -HORIZONTAL_RADIUS; zOffset <= HORIZONTAL_RADIUS; zOffset++) {
            // Offsets run from -3 to 3 on x and z and from -1 to 1 on y: from the block below the
            // player's feet block to the block above it.
            mutablePos.set(
                center.getX() + xOffset,
                center.getY() + yOffset,
                center.getZ() + zOffset);
            // Only the packed long is stored, so reusing the mutable position for the next offset
            // does not change what was added.
            positions.add(mutablePos.asLong());
          }
        }
      }
    }

    return positions;
  }

  private static void processTargetPositions(ServerLevel serverLevel, LongOpenHashSet positions) {
    BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();
    LongIterator iterator = positions.iterator();

    while (iterator.hasNext()) {
      long packedPos = iterator.nextLong();
      mutablePos.set(BlockPos.getX(packedPos), BlockPos.getY(packedPos), BlockPos.getZ(packedPos));
      // Positions in unloaded chunks are skipped, so the boost never loads chunks.
      if (!serverLevel.hasChunkAt(mutablePos)) {
        continue;
      }

      BlockState state = serverLevel.getBlockState(mutablePos);
      if (!isSupportedTarget(state)) {
        continue;
      }

      // The block's own random-tick logic runs, so each boost has the same chance of growth as a
      // natural random tick; it just comes more often.
      state.randomTick(serverLevel, mutablePos, serverLevel.random);
    }
  }

  private static boolean isSupportedTarget(BlockState state) {
    Block block = state.getBlock();
    // Accepts any bonemealable block, mycelium, chorus flowers, budding amethyst, and any block in
    // the mod's budding-block tag.
    return block instanceof BonemealableBlock
        || block == Blocks.MYCELIUM
        || block == Blocks.CHORUS_FLOWER
        || block instanceof BuddingAmethystBlock
        || state.is(ModBlockTags.GOLDEN_LEAF_CHARM_BUDDING_BLOCKS);
  }
}
