package com.selbetra.gugs.client;

import com.selbetra.gugs.bee.BeeTransformationAccess;
import com.selbetra.gugs.bee.CharmTransformation;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RenderPlayerEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;

@EventBusSubscriber(modid = "gugs", value = Dist.CLIENT)
public final class BeeTransformationRenderer {
    /**
     * How far below the player's bounding box isNearGround probes for a collision, so a player
     * hovering just above a block still counts as grounded for animation.
     */
    private static final double GROUND_PROBE_DISTANCE = 0.08D;
    /**
     * Vertical shift applied to the chicken only while it is drawn as the local player's own
     * inventory preview.
     */
    private static final double CHICKEN_INVENTORY_Y_OFFSET = -0.25D;
    /**
     * Compared as a string in isCuriosInventoryScreen, so that screen class never has to be loaded
     * or linked here.
     */
    private static final String CURIOS_SCREEN_CLASS_NAME = "top.theillusivec4.curios.client.gui.CuriosScreen";
    private static final Map<UUID, Bee> RENDER_BEES = new HashMap<>();
    private static final Map<UUID, Chicken> RENDER_CHICKENS = new HashMap<>();
    private static final Map<UUID, Pig> RENDER_PIGS = new HashMap<>();
    private static final Map<UUID, Cow> RENDER_COWS = new HashMap<>();
    private static final Map<UUID, Integer> LAST_CHICKEN_ANIMATION_TICKS = new HashMap<>();
    private static final Map<UUID, Integer> LAST_PIG_ANIMATION_TICKS = new HashMap<>();
    private static final Map<UUID, Integer> LAST_COW_ANIMATION_TICKS = new HashMap<>();
    private static boolean renderingReplacement;

    private BeeTransformationRenderer() {
    }

    @SubscribeEvent
    public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
        if (renderingReplacement) {
            return;
        }

        Player player = event.getEntity();
        CharmTransformation transformation =
                ((BeeTransformationAccess) player).gugs$getCharmTransformation();
        if (transformation == CharmTransformation.NONE) {
            removeCachedEntities(player.getUUID());
            return;
        }

        // Cancelled before the invisibility check, so an invisible transformed player shows
        // neither the player model nor an animal.
        event.setCanceled(true);
        if (player.isInvisible()) {
            return;
        }

        switch (transformation) {
            case BEE -> renderBee(event, player);
            case CHICKEN -> renderChicken(event, player);
            case PIG -> renderPig(event, player);
            case COW -> renderCow(event, player);
            // Any other value draws nothing, because the player render is already cancelled.
            default -> {
            }
        }
    }

    @SubscribeEvent
    public static void onEntityLeaveLevel(EntityLeaveLevelEvent event) {
        if (!event.getLevel().isClientSide()) {
            return;
        }

        if (event.getEntity() instanceof Player player) {
            removeCachedEntities(player.getUUID());
        }
    }

    @SubscribeEvent
    public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
        clearAllCachedEntities();
        renderingReplacement = false;
    }

    private static void renderBee(RenderPlayerEvent.Pre event, Player player) {
        UUID playerId = player.getUUID();
        removeChickenCache(playerId);
        removePigCache(playerId);
        removeCowCache(playerId);

        // Null when EntityType.create returns null; the frame then draws nothing, since the player
        // render is already cancelled.
        Bee bee = getOrCreateRenderBee(player);
        if (bee == null) {
            return;
        }

        bee.setBaby(false);
        copyRenderState(player, bee);

        EntityRenderDispatcher dispatcher = Minecraft.getInstance().getEntityRenderDispatcher();
        EntityRenderer<? super Bee> renderer = dispatcher.getRenderer(bee);
        // Set before drawing so any nested player render event returns early; the finally block
        // clears it even if the renderer throws.
        renderingReplacement = true;
        try {
            renderer.render(bee, player.getYRot(), event.getPartialTick(), event.getPoseStack(),
                    event.getMultiBufferSource(), event.getPackedLight());
        } finally {
            renderingReplacement = false;
        }
    }

    /**
     * Same flow as renderBee, plus a wing and walk animation step and a push/pop around the draw
     * so the inventory offset does not carry over to later rendering on the same pose stack.
     */
    private static void renderChicken(RenderPlayerEvent.Pre event, Player player) {
        UUID playerId = player.getUUID();
        removeBeeCache(playerId);
        removePigCache(playerId);
        removeCowCache(playerId);

        Chicken chicken = getOrCreateRenderChicken(player);
        if (chicken == null) {
            return;
        }

        chicken.setBaby(false);
        copyRenderState(player, chicken);
        updateChickenAnimation(player, chicken);

        EntityRenderDispatcher dispatcher = Minecraft.getInstance().getEntityRenderDispatcher();
        EntityRenderer<? super Chicken> renderer = dispatcher.getRenderer(chicken);
        PoseStack poseStack = event.getPoseStack();
        poseStack.pushPose();
        renderingReplacement = true;
        try {
            // Example: in the local player's inventory screen the chicken is lowered by 0.25
            // blocks before drawing; in the world it is drawn at the player's own origin.
            if (isChickenInventoryPreview(player)) {
                poseStack.translate(0.0D, CHICKEN_INVENTORY_Y_OFFSET, 0.0D);
            }
            renderer.render(chicken, player.getYRot(), event.getPartialTick(), poseStack,
                    event.getMultiBufferSource(), event.getPackedLight());
        } finally {
            // Popping in finally keeps the pose stack balanced with the push above even when
            // rendering throws.
            renderingReplacement = false;
            poseStack.popPose();
        }
    }

    /**
     * Same flow as renderBee, with a walk animation step gated by LAST_PIG_ANIMATION_TICKS.
     */
    private static void renderPig(RenderPlayerEvent.Pre event, Player player) {
        UUID playerId = player.getUUID();
        removeBeeCache(playerId);
        removeChickenCache(playerId);
        removeCowCache(playerId);

        Pig pig = getOrCreateRenderPig(player);
        if (pig == null) {
            return;
        }

        pig.setBaby(false);
        copyRenderState(player, pig);
        updateGroundAnimalAnimation(player, pig, LAST_PIG_ANIMATION_TICKS);

        EntityRenderDispatcher dispatcher = Minecraft.getInstance().getEntityRenderDispatcher();
        EntityRenderer<? super Pig> renderer = dispatcher.getRenderer(pig);
        renderingReplacement = true;
        try {
            renderer.render(pig, player.getYRot(), event.getPartialTick(), event.getPoseStack(),
                    event.getMultiBufferSource(), event.getPackedLight());
        } finally {
            renderingReplacement = false;
        }
    }

    /**
     * Same as renderPig, using the cow cache and LAST_COW_ANIMATION_TICKS.
     */
    private static void renderCow(RenderPlayerEvent.Pre event, Player player) {
        UUID playerId = player.getUUID();
        removeBeeCache(playerId);
        removeChickenCache(playerId);
        removePigCache(playerId);

        Cow cow = getOrCreateRenderCow(player);
        if (cow == null) {
            return;
        }

        cow.setBaby(false);
        copyRenderState(player, cow);
        updateGroundAnimalAnimation(player, cow, LAST_COW_ANIMATION_TICKS);

        EntityRenderDispatcher dispatcher = Minecraft.getInstance().getEntityRenderDispatcher();
        EntityRenderer<? super Cow> renderer = dispatcher.getRenderer(cow);
        renderingReplacement = true;
        try {
            renderer.render(cow, player.getYRot(), event.getPartialTick(), event.getPoseStack(),
                    event.getMultiBufferSource(), event.getPackedLight());
        } finally {
            renderingReplacement = false;
        }
    }

    /**
     * True only for the client's own player while its survival or creative inventory, or a screen
     * matching the named class, is open; any other player drawn at that moment gets no offset.
     */
    private static boolean isChickenInventoryPreview(Player player) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player != player) {
            return false;
        }

        if (minecraft.screen instanceof InventoryScreen
                || minecraft.screen instanceof CreativeModeInventoryScreen) {
            return true;
        }

        return isCuriosInventoryScreen(minecraft.screen);
    }

    private static boolean isCuriosInventoryScreen(Screen screen) {
        if (screen == null) {
            return false;
        }

        // Walks up the superclass chain so subclasses of the named screen also match; the loop
        // ends after Object, whose superclass is null.
        for (Class<?> screenClass = screen.getClass();
             screenClass != null;
             screenClass = screenClass.getSuperclass()) {
            if (CURIOS_SCREEN_CLASS_NAME.equals(screenClass.getName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Reuses the cached bee only when it is in the player's current level; otherwise it discards
     * it and creates a new one, caching it only if creation succeeded. A null result leaves no
     * entry, so the next frame tries again.
     */
    private static Bee getOrCreateRenderBee(Player player) {
        UUID playerId = player.getUUID();
        Bee existing = RENDER_BEES.get(playerId);
        if (existing != null && existing.level() == player.level()) {
            return existing;
        }

        removeBeeCache(playerId);
        Bee created = EntityType.BEE.create(player.level());
        if (created != null) {
            created.setBaby(false);
            RENDER_BEES.put(playerId, created);
        }
        return created;
    }

    /**
     * Same reuse rule as getOrCreateRenderBee; replacing the chicken also clears its tick marker,
     * so the first frame with a new chicken always animates.
     */
    private static Chicken getOrCreateRenderChicken(Player player) {
        UUID playerId = player.getUUID();
        Chicken existing = RENDER_CHICKENS.get(playerId);
        if (existing != null && existing.level() == player.level()) {
            return existing;
        }

        removeChickenCache(playerId);
        Chicken created = EntityType.CHICKEN.create(player.level());
        if (created != null) {
            created.setBaby(false);
            RENDER_CHICKENS.put(playerId, created);
        }
        return created;
    }

    /**
     * Same reuse rule as getOrCreateRenderChicken, for the pig cache.
     */
    private static Pig getOrCreateRenderPig(Player player) {
        UUID playerId = player.getUUID();
        Pig existing = RENDER_PIGS.get(playerId);
        if (existing != null && existing.level() == player.level()) {
            return existing;
        }

        removePigCache(playerId);
        Pig created = EntityType.PIG.create(player.level());
        if (created != null) {
            created.setBaby(false);
            RENDER_PIGS.put(playerId, created);
        }
        return created;
    }

    /**
     * Same reuse rule as getOrCreateRenderChicken, for the cow cache.
     */
    private static Cow getOrCreateRenderCow(Player player) {
        UUID playerId = player.getUUID();
        Cow existing = RENDER_COWS.get(playerId);
        if (existing != null && existing.level() == player.level()) {
            return existing;
        }

        removeCowCache(playerId);
        Cow created = EntityType.COW.create(player.level());
        if (created != null) {
            created.setBaby(false);
            RENDER_COWS.put(playerId, created);
        }
        return created;
    }

    /**
     * Sets the ground flag on every frame, then advances wing and walk animation only the first
     * time this player's tickCount is seen. Map.put returns the previous tick, so one call both
     * checks and records it.
     */
    private static void updateChickenAnimation(Player player, Chicken chicken) {
        boolean nearGround = isNearGround(player);
        // Overrides the onGround value copyRenderState just copied, so a player hovering within
        // the probe distance still looks grounded.
        chicken.setOnGround(nearGround);

        UUID playerId = player.getUUID();
        int currentTick = player.tickCount;
        Integer previousTick = LAST_CHICKEN_ANIMATION_TICKS.put(playerId, currentTick);
        if (previousTick != null && previousTick == currentTick) {
            // Advance the animation at most once per player tick.
            return;
        }

        updateChickenWingAnimation(chicken, nearGround);
        updateGroundWalkAnimation(player, chicken, nearGround);
    }

    /**
     * Same once-per-tick gate as updateChickenAnimation, storing ticks in the caller's map, but
     * only the walk animation advances.
     */
    private static void updateGroundAnimalAnimation(
            Player player,
            LivingEntity replacement,
            Map<UUID, Integer> lastAnimationTicks
    ) {
        boolean nearGround = isNearGround(player);
        replacement.setOnGround(nearGround);

        UUID playerId = player.getUUID();
        int currentTick = player.tickCount;
        Integer previousTick = lastAnimationTicks.put(playerId, currentTick);
        if (previousTick != null && previousTick == currentTick) {
            return;
        }

        updateGroundWalkAnimation(player, replacement, nearGround);
    }

    /**
     * True if the player is on the ground or if the bounding box moved down by
     * GROUND_PROBE_DISTANCE (0.08) would collide with something.
     */
    private static boolean isNearGround(Player player) {
        if (player.onGround()) {
            return true;
        }
        return !player.level().noCollision(player,
                player.getBoundingBox().move(0.0D, -GROUND_PROBE_DISTANCE, 0.0D));
    }

    /**
     * Saves the previous flap values for interpolation, then changes flapSpeed by -0.3 per step
     * near the ground or +1.2 in the air, clamped to 0..1. Example: landing from 1.0 gives 0.7,
     * 0.4, 0.1, then 0. In the air, flapping is raised to 1 if lower, then decays by 0.9 each step
     * and advances flap by twice its value.
     */
    private static void updateChickenWingAnimation(Chicken chicken, boolean nearGround) {
        chicken.oFlap = chicken.flap;
        chicken.oFlapSpeed = chicken.flapSpeed;

        chicken.flapSpeed += (nearGround ? -1.0F : 4.0F) * 0.3F;
        chicken.flapSpeed = Mth.clamp(chicken.flapSpeed, 0.0F, 1.0F);

        if (!nearGround && chicken.flapping < 1.0F) {
            chicken.flapping = 1.0F;
        }

        chicken.flapping *= 0.9F;
        chicken.flap += chicken.flapping * 2.0F;
    }

    /**
     * Walk speed is four times the horizontal distance moved since the previous tick, clamped to
     * 0..1, and zero when not near the ground. Example: moving 0.1 blocks gives 0.4, and 0.3
     * blocks gives 1. The speed is passed to walkAnimation.update with a factor of 0.4.
     */
    private static void updateGroundWalkAnimation(Player player, LivingEntity replacement, boolean nearGround) {
        float animationSpeed = 0.0F;
        if (nearGround) {
            double movementX = player.getX() - player.xo;
            double movementZ = player.getZ() - player.zo;
            double horizontalDistance = Math.sqrt(movementX * movementX + movementZ * movementZ);
            animationSpeed = Mth.clamp((float) horizontalDistance * 4.0F, 0.0F, 1.0F);
        }
        replacement.walkAnimation.update(animationSpeed, 0.4F);
    }

    private static void copyRenderState(Player player, LivingEntity replacement) {
        replacement.tickCount = player.tickCount;
        replacement.setPos(player.getX(), player.getY(), player.getZ());
        replacement.xo = player.xo;
        replacement.yo = player.yo;
        replacement.zo = player.zo;
        replacement.setYRot(player.getYRot());
        replacement.yRotO = player.yRotO;
        replacement.setXRot(player.getXRot());
        replacement.xRotO = player.xRotO;
        replacement.setYHeadRot(player.getYHeadRot());
        replacement.yHeadRotO = player.yHeadRotO;
        replacement.setYBodyRot(player.yBodyRot);
        replacement.yBodyRotO = player.yBodyRotO;
        replacement.setDeltaMovement(player.getDeltaMovement());
        replacement.setOnGround(player.onGround());
        replacement.setCustomName(player.getDisplayName());
        replacement.setCustomNameVisible(true);
    }

    private static void removeBeeCache(UUID playerId) {
        RENDER_BEES.remove(playerId);
    }

    private static void removeChickenCache(UUID playerId) {
        RENDER_CHICKENS.remove(playerId);
        LAST_CHICKEN_ANIMATION_TICKS.remove(playerId);
    }

    private static void removePigCache(UUID playerId) {
        RENDER_PIGS.remove(playerId);
        LAST_PIG_ANIMATION_TICKS.remove(playerId);
    }

    private static void removeCowCache(UUID playerId) {
        RENDER_COWS.remove(playerId);
        LAST_COW_ANIMATION_TICKS.remove(playerId);
    }

    /**
     * Clears all four shapes for one player, used when the transformation is NONE or the player
     * leaves a level.
     */
    private static void removeCachedEntities(UUID playerId) {
        removeBeeCache(playerId);
        removeChickenCache(playerId);
        removePigCache(playerId);
        removeCowCache(playerId);
    }

    /**
     * Empties every map for all players at once.
     */
    private static void clearAllCachedEntities() {
        RENDER_BEES.clear();
        RENDER_CHICKENS.clear();
        RENDER_PIGS.clear();
        RENDER_COWS.clear();
        LAST_CHICKEN_ANIMATION_TICKS.clear();
        LAST_PIG_ANIMATION_TICKS.clear();
        LAST_COW_ANIMATION_TICKS.clear();
    }
}
