/*
 * Using the item in the main hand casts a ray up to 16 blocks along the player's view. A lightning
 * bolt strikes whichever is nearer: the first block outline or the first pickable entity hit.
 * Every main-hand use adds a 20-tick cooldown first, including uses by fake players and uses that
 * hit nothing. Targeting runs on both sides so each side returns a matching result, but only the
 * server spawns the bolt. The bolt is tagged with a natural weather lightning flag in its
 * persistent data.
 */
package com.selbetra.gugs.item;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.util.FakePlayer;

public class LightningWandItem extends Item {
    private static final double RANGE = 16.0;
    private static final int COOLDOWN_TICKS = 20;
    private static final String AE2LT_NATURAL_WEATHER_LIGHTNING_TAG = "ae2lt.natural_weather_lightning";

    public LightningWandItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResultHolder.pass(stack);
        }

        // The cooldown is set before the fake-player and target checks, so a fake-player use or a
        // miss still costs 20 ticks.
        player.getCooldowns().addCooldown(this, COOLDOWN_TICKS);

        if (player instanceof FakePlayer) {
            return InteractionResultHolder.fail(stack);
        }

        HitResult hitResult = getPlayerHitResult(player, level, RANGE);
        // On a miss, only the server shows the no-target message, and both sides fail.
        if (hitResult.getType() == HitResult.Type.MISS) {
            if (!level.isClientSide) {
                player.displayClientMessage(Component.translatable("message.gugs.lightning_wand.no_target"), true);
            }
            return InteractionResultHolder.fail(stack);
        }

        if (level instanceof ServerLevel serverLevel) {
            Vec3 strikePosition = getStrikePosition(hitResult);
            spawnNaturalLightning(serverLevel, strikePosition);
        }

        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    private static HitResult getPlayerHitResult(Player player, Level level, double range) {
        Vec3 eyePosition = player.getEyePosition();
        Vec3 viewVector = player.getViewVector(1.0F);
        Vec3 endPosition = eyePosition.add(viewVector.scale(range));
        // OUTLINE clips against block outline shapes, and NONE lets the ray pass through fluids.
        BlockHitResult blockHitResult = level.clip(new ClipContext(
                eyePosition,
                endPosition,
                ClipContext.Block.OUTLINE,
                ClipContext.Fluid.NONE,
                player));

        // Entity reach starts at 16 squared, which is 256. If a block is hit, reach is cut to the
        // squared distance to that block, so entities behind a wall are not picked.
        double entityReachSqr = range * range;
        if (blockHitResult.getType() != HitResult.Type.MISS) {
            entityReachSqr = eyePosition.distanceToSqr(blockHitResult.getLocation());
        }

        EntityHitResult entityHitResult = ProjectileUtil.getEntityHitResult(
                player,
                eyePosition,
                endPosition,
                player.getBoundingBox().expandTowards(viewVector.scale(range)).inflate(1.0),
                entity -> isValidHitEntity(entity, player),
                entityReachSqr);

        if (entityHitResult != null) {
            double entityDistanceSqr = eyePosition.distanceToSqr(entityHitResult.getLocation());
            // If the entity and the block are at equal distance, the entity wins.
            if (blockHitResult.getType() == HitResult.Type.MISS
                    || entityDistanceSqr <= eyePosition.distanceToSqr(blockHitResult.getLocation())) {
                return entityHitResult;
            }
        }

        // This is also the result when nothing was hit, and its type is then MISS.
        return blockHitResult;
    }

    private static boolean isValidHitEntity(Entity entity, Player player) {
        return entity != player && entity.isPickable() && !entity.isSpectator();
    }

    private static Vec3 getStrikePosition(HitResult hitResult) {
        if (hitResult instanceof EntityHitResult entityHitResult) {
            // Entity hits strike at the entity's position, not at the point where the ray met its
            // box.
            return entityHitResult.getEntity().position();
        }

        if (hitResult instanceof BlockHitResult blockHitResult) {
            // Block hits strike the bottom centre of the block above the hit block, whichever face
            // the ray struck.
            BlockPos strikeBlock = blockHitResult.getBlockPos().above();
            return Vec3.atBottomCenterOf(strikeBlock);
        }

        // Any other hit type falls back to the raw hit location.
        return hitResult.getLocation();
    }

    private static void spawnNaturalLightning(ServerLevel level, Vec3 strikePosition) {
        LightningBolt lightningBolt = EntityType.LIGHTNING_BOLT.create(level);
        // If create returns null, no bolt spawns, but the use has already succeeded and the
        // cooldown is set.
        if (lightningBolt == null) {
            return;
        }

        lightningBolt.moveTo(strikePosition.x, strikePosition.y, strikePosition.z);
        lightningBolt.getPersistentData().putBoolean(AE2LT_NATURAL_WEATHER_LIGHTNING_TAG, true);
        level.addFreshEntity(lightningBolt);
    }
}
