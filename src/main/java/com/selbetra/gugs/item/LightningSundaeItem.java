/*
 * Eating the item strikes one lightning bolt on the server. The bolt aims at the nearest lightning
 * rod within 7 blocks, otherwise at the nearest other living entity within 7 blocks, otherwise at
 * the consumer. Before the bolt is added to the level, its persistent data gets a natural weather
 * lightning flag. The superclass's consume result is returned unchanged on both sides.
 */
package com.selbetra.gugs.item;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class LightningSundaeItem extends Item {
    private static final int RANGE = 7;
    /**
     * Distances are compared squared to avoid square roots, and a range of 7 gives 49.0.
     */
    private static final double RANGE_SQUARED = RANGE * RANGE;
    private static final String AE2LT_NATURAL_WEATHER_LIGHTNING_TAG = "ae2lt.natural_weather_lightning";

    public LightningSundaeItem(Properties properties) {
        super(properties);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity livingEntity) {
        ItemStack result = super.finishUsingItem(stack, level, livingEntity);

        if (level instanceof ServerLevel serverLevel) {
            Vec3 strikePosition = findNearestLightningRod(serverLevel, livingEntity);
            if (strikePosition == null) {
                LivingEntity target = findNearestLivingEntity(serverLevel, livingEntity);
                strikePosition = target != null ? target.position() : livingEntity.position();
            }

            spawnNaturalLightning(serverLevel, strikePosition);
            return result;
        }

        return result;
    }

    private static Vec3 findNearestLightningRod(ServerLevel level, LivingEntity consumer) {
        BlockPos center = consumer.blockPosition();
        BlockPos nearestPos = null;
        double nearestDistanceSqr = Double.MAX_VALUE;
        Vec3 consumerPosition = consumer.position();

        // Scans the 15 by 15 by 15 cube around the consumer's block, 3375 positions in all. Only
        // rods whose centre lies within the 7-block sphere are kept.
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-RANGE, -RANGE, -RANGE),
                center.offset(RANGE, RANGE, RANGE))) {
            if (!level.getBlockState(pos).is(Blocks.LIGHTNING_ROD)) {
                continue;
            }

            Vec3 rodPosition = Vec3.atCenterOf(pos);
            double distanceSqr = consumerPosition.distanceToSqr(rodPosition);
            // A rod must be strictly nearer than the best so far, so on a tie the first rod met in
            // scan order wins.
            if (distanceSqr > RANGE_SQUARED || distanceSqr >= nearestDistanceSqr) {
                continue;
            }

            // The iterated position is a reused mutable BlockPos, so it must be copied before it
            // is kept.
            nearestPos = pos.immutable();
            nearestDistanceSqr = distanceSqr;
        }

        if (nearestPos == null) {
            return null;
        }

        // Aims at the bottom centre of the block above the rod, which is the rod's top surface.
        return Vec3.atBottomCenterOf(nearestPos.above());
    }

    private static LivingEntity findNearestLivingEntity(ServerLevel level, LivingEntity consumer) {
        // The box reaches 7 blocks past the bounding box, and the filter then trims candidates to
        // a 7-block distance from the consumer.
        AABB searchBox = consumer.getBoundingBox().inflate(RANGE);
        List<LivingEntity> candidates = level.getEntitiesOfClass(
                LivingEntity.class,
                searchBox,
                entity -> entity != consumer
                        && entity.isAlive()
                        && !entity.isRemoved()
                        && !entity.isSpectator()
                        && entity.distanceToSqr(consumer) <= RANGE_SQUARED);

        // An empty list gives null, and the caller then falls back to the consumer's own position.
        return candidates.stream()
                .min(Comparator.comparingDouble(entity -> entity.distanceToSqr(consumer)))
                .orElse(null);
    }

    private static void spawnNaturalLightning(ServerLevel level, Vec3 strikePosition) {
        LightningBolt lightningBolt = EntityType.LIGHTNING_BOLT.create(level);
        // create may return null, in which case no bolt spawns but eating still completes.
        if (lightningBolt == null) {
            return;
        }

        lightningBolt.moveTo(strikePosition.x, strikePosition.y, strikePosition.z);
        // The flag is set before the bolt is added, and any code that reads this key sees it from
        // the bolt's first tick.
        lightningBolt.getPersistentData().putBoolean(AE2LT_NATURAL_WEATHER_LIGHTNING_TAG, true);
        level.addFreshEntity(lightningBolt);
    }
}
