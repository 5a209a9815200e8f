/*
 * Applies a charm transformation's physical effects to players. It resizes the hitbox to fit the
 * form and, on the server, drives a hover flight for forms that support it. The form is read by
 * casting the player to BeeTransformationAccess, and ascend and descend intent is read from
 * BeeFlightInputManager. On each server player tick the input is either cleared or turned into
 * vertical velocity.
 */
package com.selbetra.gugs.event;

import com.selbetra.gugs.bee.BeeFlightInputManager;
import com.selbetra.gugs.bee.BeeTransformationAccess;
import com.selbetra.gugs.bee.CharmTransformation;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.EntityEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class BeeTransformationEvents {
  public static final float SMALL_TRANSFORMED_WIDTH = 0.5F;
  public static final float SMALL_TRANSFORMED_HEIGHT = 0.6F;
  public static final float SMALL_TRANSFORMED_EYE_HEIGHT = 0.45F;
  /**
   * Vertical velocities in blocks per tick. Ascend and descend are the same size in opposite
   * directions, and hover holds height by setting vertical motion to zero.
   */
  public static final double ASCEND_SPEED = 0.1D;
  public static final double DESCEND_SPEED = -0.1D;
  public static final double HOVER_SPEED = 0.0D;

  /**
   * Bee and chicken forms share this half-block-wide, 0.6-high box with the eyes at 0.45.
   */
  private static final EntityDimensions SMALL_DIMENSIONS =
      EntityDimensions.fixed(SMALL_TRANSFORMED_WIDTH, SMALL_TRANSFORMED_HEIGHT)
          .withEyeHeight(SMALL_TRANSFORMED_EYE_HEIGHT);

  public void onEntitySize(EntityEvent.Size event) {
    if (event.getEntity() instanceof Player player) {
      CharmTransformation transformation = ((BeeTransformationAccess) player).gugs$getCharmTransformation();
      // For NONE no new size is set, so the normal size stays. Pig and cow forms reuse those mobs'
      // registered dimensions. The switch has no default branch, so a new enum constant needs its
      // own case here.
      EntityDimensions dimensions = switch (transformation) {
        case NONE -> null;
        case BEE, CHICKEN -> SMALL_DIMENSIONS;
        case PIG -> EntityType.PIG.getDimensions();
        case COW -> EntityType.COW.getDimensions();
      };
      if (dimensions != null) {
        event.setNewSize(dimensions);
      }
    }
  }

  public void onPlayerTick(PlayerTickEvent.Post event) {
    if (event.getEntity() instanceof ServerPlayer player) {
      // Players whose form cannot fly lose any pending input every tick, so an old ascend flag is
      // not applied if they transform again later.
      if (!supportsAnimalCharmFlight(player)) {
        BeeFlightInputManager.clear(player);
        return;
      }

      // Elytra gliding is stopped for any flight-capable form, even when hover flight is then
      // refused, for example in water.
      if (player.isFallFlying()) {
        player.stopFallFlying();
      }

      if (!canUseBeeFlight(player)) {
        return;
      }

      BeeFlightInputManager.InputState input = BeeFlightInputManager.get(player);
      applyVerticalMovement(player, input.ascending(), input.descending());
    }
  }

  public static boolean isBeeTransformed(Player player) {
    return ((BeeTransformationAccess) player).gugs$isBeeTransformed();
  }

  public static boolean isChickenTransformed(Player player) {
    return ((BeeTransformationAccess) player).gugs$isChickenTransformed();
  }

  public static boolean isPigTransformed(Player player) {
    return ((BeeTransformationAccess) player).gugs$isPigTransformed();
  }

  public static boolean isCowTransformed(Player player) {
    return ((BeeTransformationAccess) player).gugs$isCowTransformed();
  }

  public static boolean isAnimalCharmTransformed(Player player) {
    return ((BeeTransformationAccess) player).gugs$isAnimalCharmTransformed();
  }

  public static boolean supportsAnimalCharmFlight(Player player) {
    return ((BeeTransformationAccess) player).gugs$supportsAnimalCharmFlight();
  }

  /**
   * Flight is refused while riding, sleeping, gliding or in water, or while ability flight is on.
   */
  public static boolean canUseBeeFlight(Player player) {
    return supportsAnimalCharmFlight(player)
        && !player.isPassenger()
        && !player.isSleeping()
        && !player.isFallFlying()
        && !player.isInWater()
        && !player.getAbilities().flying;
  }

  /**
   * Holding both keys or neither gives hover, 0.0; ascend alone gives 0.1, and descend alone gives
   * -0.1. Horizontal motion is kept, and fall distance is reset on every call, so landing after
   * flight carries no built-up fall.
   */
  public static void applyVerticalMovement(Player player, boolean ascending, boolean descending) {
    double verticalSpeed = HOVER_SPEED;
    if (ascending && !descending) {
      verticalSpeed = ASCEND_SPEED;
    } else if (descending && !ascending) {
      verticalSpeed = DESCEND_SPEED;
    }

    Vec3 movement = player.getDeltaMovement();
    player.setDeltaMovement(movement.x, verticalSpeed, movement.z);
    player.resetFallDistance();
  }

  public static void clearFlightInput(ServerPlayer player) {
    BeeFlightInputManager.clear(player);
  }
}
