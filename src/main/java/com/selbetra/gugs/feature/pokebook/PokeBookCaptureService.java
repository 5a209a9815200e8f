/*
 * Moves a living entity into a Poké Book item and back out again on the server. Capture checks the
 * held book and the target, saves the target to NBT with its type id, wraps that in CustomData and
 * checks its size. Only then does it discard the target and write the data onto the book,
 * splitting one book off a larger stack if needed. Release uses prepareRelease to parse the data,
 * rebuild the entity and find a free spot, then clears the book before adding the entity to the
 * level. Both paths share one item cooldown, and both check that the same ItemStack is still held
 * before they change it.
 */
package com.selbetra.gugs.feature.pokebook;

import com.selbetra.gugs.GMCsUsefulGadgets;
import com.selbetra.gugs.component.CapturedEntityData;
import com.selbetra.gugs.component.ModDataComponents;
import com.selbetra.gugs.item.ModItems;
import com.selbetra.gugs.tag.ModEntityTypeTags;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Server-side capture and release logic for the <em>Poké Book</em>.
 *
 * <p>Capture validates and serializes the target before it is removed with
 * {@link Entity.RemovalReason#DISCARDED}; release prepares and places the entity before the
 * book's data is cleared.</p>
 */
public final class PokeBookCaptureService {
    /** Maximum size of the serialized captured entity data, in bytes. */
    public static final int MAX_CAPTURED_ENTITY_DATA_BYTES = 65_536;

    /**
     * Capture and release both start this cooldown on the same item, so any use of either blocks
     * the next one for 20 ticks (one second at the normal tick rate).
     */
    private static final int USE_COOLDOWN_TICKS = 20;
    /**
     * Translation key shared by most capture refusals, so the player sees one generic message for
     * players, tagged types, mounted entities, unregistered types and serialization or size
     * failures.
     */
    private static final String CANNOT_CAPTURE_MESSAGE = "message.gugs.poke_book.cannot_capture";

    private PokeBookCaptureService() {
    }

    /**
     * Returns PASS when the main hand is not used or does not hold a book, so other handlers can
     * still act. Every refusal after that returns FAIL, and SUCCESS only follows a removed target
     * and a filled book.
     */
    public static InteractionResult capture(ServerPlayer player, InteractionHand hand, LivingEntity target) {
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }

        ItemStack originalBook = player.getMainHandItem();
        if (!originalBook.is(ModItems.POKE_BOOK.get())) {
            return InteractionResult.PASS;
        }

        // The cooldown starts before the target is checked, so even a refused capture blocks
        // another attempt for 20 ticks.
        if (!tryStartUseCooldown(player)) {
            return InteractionResult.FAIL;
        }

        if (target instanceof Player) {
            showActionBar(player, CANNOT_CAPTURE_MESSAGE);
            return InteractionResult.FAIL;
        }
        // Dead or already removed targets fail with no message.
        if (!target.isAlive() || target.isRemoved()) {
            return InteractionResult.FAIL;
        }
        // A book that already holds data cannot take a second entity.
        if (originalBook.has(ModDataComponents.CAPTURED_ENTITY.get())) {
            showActionBar(player, "message.gugs.poke_book.already_contains_entity");
            return InteractionResult.FAIL;
        }
        if (target.getType().is(ModEntityTypeTags.CANNOT_CATCH)) {
            showActionBar(player, CANNOT_CAPTURE_MESSAGE);
            return InteractionResult.FAIL;
        }
        // Entities that are riding or being ridden are refused.
        if (target.isPassenger() || target.isVehicle()) {
            showActionBar(player, CANNOT_CAPTURE_MESSAGE);
            return InteractionResult.FAIL;
        }

        ResourceLocation entityId = BuiltInRegistries.ENTITY_TYPE.getKey(target.getType());
        // Refuses a type that has no registry key or whose key is not registered, so release can
        // later look the type up again by this id.
        if (entityId == null || !BuiltInRegistries.ENTITY_TYPE.containsKey(entityId)) {
            showActionBar(player, CANNOT_CAPTURE_MESSAGE);
            return InteractionResult.FAIL;
        }

        CompoundTag serializedEntity = new CompoundTag();
        try {
            // saveWithoutId leaves out the type id, which is why the id is added to the tag
            // afterwards.
            target.saveWithoutId(serializedEntity);
        } catch (RuntimeException exception) {
            GMCsUsefulGadgets.LOGGER.error("Failed to serialize entity {} for poke book", entityId, exception);
            showActionBar(player, CANNOT_CAPTURE_MESSAGE);
            return InteractionResult.FAIL;
        }
        serializedEntity.putString("id", entityId.toString());

        CustomData capturedData = CapturedEntityData.create(entityId, serializedEntity);
        // The size check runs before removal, so an oversized entity stays in the world untouched.
        if (!isWithinMaximumSize(capturedData)) {
            GMCsUsefulGadgets.LOGGER.warn(
                    "Refused to capture entity {} because its serialized data exceeded {} bytes",
                    entityId, MAX_CAPTURED_ENTITY_DATA_BYTES
            );
            showActionBar(player, CANNOT_CAPTURE_MESSAGE);
            return InteractionResult.FAIL;
        }

        // Re-check the held stack before removing the target.
        ItemStack currentBook = player.getMainHandItem();
        // The != test compares object identity, so a different stack in the main hand fails even
        // if it is an equal book.
        if (currentBook != originalBook
                || !currentBook.is(ModItems.POKE_BOOK.get())
                || currentBook.isEmpty()
                || currentBook.has(ModDataComponents.CAPTURED_ENTITY.get())) {
            return InteractionResult.FAIL;
        }

        // Removal is the first step that changes the world; every earlier failure leaves the
        // target as it was.
        target.remove(Entity.RemovalReason.DISCARDED);
        // If removal did not take effect, capture stops before any data is written, so the entity
        // cannot exist both in the world and in a book.
        if (!target.isRemoved()) {
            GMCsUsefulGadgets.LOGGER.warn("Entity {} was not removed while being captured", entityId);
            return InteractionResult.FAIL;
        }

        // Example: with a stack of 3 books the held stack drops to 2, and a new single book gets
        // the data. It goes into the inventory, or is dropped at the player if the inventory has
        // no room.
        if (originalBook.getCount() == 1) {
            installCapturedData(originalBook, capturedData);
        } else {
            originalBook.shrink(1);
            ItemStack filledBook = new ItemStack(ModItems.POKE_BOOK.get());
            installCapturedData(filledBook, capturedData);
            if (!player.getInventory().add(filledBook)) {
                player.drop(filledBook, false);
            }
        }

        // The held stack was changed in place, so the open menus are told to send the change to
        // the client.
        synchronizeInventory(player);
        player.swing(InteractionHand.MAIN_HAND, true);
        player.awardStat(Stats.ITEM_USED.get(ModItems.POKE_BOOK.get()));
        player.serverLevel().playSound(
                null, player.getX(), player.getY(), player.getZ(), SoundEvents.ITEM_PICKUP,
                SoundSource.PLAYERS, 0.8F, 1.0F
        );
        return InteractionResult.SUCCESS;
    }

    /**
     * Returns PASS for the off hand, a non-book item or an empty book. Note that the cooldown is
     * started before the emptiness check, so clicking with an empty book still uses it.
     */
    public static InteractionResult release(ServerPlayer player, InteractionHand hand, BlockPos clickedPos, Direction clickedFace) {
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }

        ItemStack book = player.getMainHandItem();
        if (!book.is(ModItems.POKE_BOOK.get())) {
            return InteractionResult.PASS;
        }
        if (!tryStartUseCooldown(player)) {
            return InteractionResult.FAIL;
        }

        CustomData capturedData = book.get(ModDataComponents.CAPTURED_ENTITY.get());
        if (capturedData == null) {
            return InteractionResult.PASS;
        }

        ServerLevel level = player.serverLevel();
        // prepareRelease builds and positions the entity without adding it to the level, and shows
        // its own message on every failure.
        Optional<PreparedRelease> preparedOptional = prepareRelease(level, player, capturedData, clickedPos, clickedFace);
        if (preparedOptional.isEmpty()) {
            return InteractionResult.FAIL;
        }

        PreparedRelease prepared = preparedOptional.get();
        // Re-check the held stack before clearing its data.
        ItemStack currentBook = player.getMainHandItem();
        if (currentBook != book
                || !currentBook.is(ModItems.POKE_BOOK.get())
                || !currentBook.has(ModDataComponents.CAPTURED_ENTITY.get())) {
            return InteractionResult.FAIL;
        }

        // From here on a failed spawn loses the captured entity.
        clearCapturedData(currentBook);
        // The cleared book is synced before the spawn attempt, so the client sees the empty book
        // whatever the spawn outcome.
        synchronizeInventory(player);

        boolean added;
        try {
            // Both an exception here and a false result mean the entity is gone, because the book
            // was already cleared.
            added = level.addFreshEntity(prepared.entity());
        } catch (RuntimeException exception) {
            GMCsUsefulGadgets.LOGGER.error(
                    "Poke book permanently consumed entity {} because addFreshEntity threw an exception",
                    prepared.entityId(), exception
            );
            showActionBar(player, "message.gugs.poke_book.spawn_failed_lost");
            return InteractionResult.FAIL;
        }
        if (!added) {
            GMCsUsefulGadgets.LOGGER.warn(
                    "Poke book permanently consumed entity {} because addFreshEntity returned false. "
                            + "A duplicate UUID is a possible cause.",
                    prepared.entityId()
            );
            showActionBar(player, "message.gugs.poke_book.spawn_failed_lost");
            return InteractionResult.FAIL;
        }

        // The sound plays at the released entity's position, not at the player.
        player.swing(InteractionHand.MAIN_HAND, true);
        player.awardStat(Stats.ITEM_USED.get(ModItems.POKE_BOOK.get()));
        level.playSound(
                null, prepared.entity().getX(), prepared.entity().getY(), prepared.entity().getZ(),
                SoundEvents.ENDER_CHEST_OPEN, SoundSource.PLAYERS, 0.8F, 1.1F
        );
        return InteractionResult.SUCCESS;
    }

    /**
     * Every failure shows an action bar message to the player and returns empty. On success the
     * returned entity is fully loaded and positioned but not yet in the level, so the caller
     * decides whether to add it.
     */
    public static Optional<PreparedRelease> prepareRelease(
            ServerLevel level,
            ServerPlayer player,
            CustomData capturedData,
            BlockPos clickedPos,
            Direction clickedFace) {
        Optional<CapturedEntityData.Parsed> parsedOptional;
        try {
            parsedOptional = CapturedEntityData.parse(capturedData);
        } catch (RuntimeException exception) {
            GMCsUsefulGadgets.LOGGER.error("Failed to parse poke book captured entity data", exception);
            showActionBar(player, "message.gugs.poke_book.corrupted_data");
            return Optional.empty();
        }
        if (parsedOptional.isEmpty()) {
            showActionBar(player, "message.gugs.poke_book.corrupted_data");
            return Optional.empty();
        }

        CapturedEntityData.Parsed parsed = parsedOptional.get();
        ResourceLocation entityId = parsed.entityId();
        // Looks up the type from the parsed data rather than from the entity tag's own id entry.
        Optional<EntityType<?>> typeOptional = BuiltInRegistries.ENTITY_TYPE.getOptional(entityId);
        if (typeOptional.isEmpty()) {
            // The stored entity type is not registered, which is reported separately from corrupted data.
            showActionBar(player, "message.gugs.poke_book.entity_type_missing");
            return Optional.empty();
        }

        Entity entity;
        try {
            entity = typeOptional.get().create(level);
        } catch (RuntimeException exception) {
            GMCsUsefulGadgets.LOGGER.error("EntityType#create failed for poke book entity {}", entityId, exception);
            showActionBar(player, "message.gugs.poke_book.spawn_failed");
            return Optional.empty();
        }
        // Only living entities are accepted, matching the LivingEntity targets that capture takes.
        if (!(entity instanceof LivingEntity)) {
            GMCsUsefulGadgets.LOGGER.warn("Poke book data {} did not create a LivingEntity", entityId);
            showActionBar(player, "message.gugs.poke_book.corrupted_data");
            return Optional.empty();
        }

        CompoundTag entityTag = parsed.entityTag();
        // The capture-time position and velocity are removed, so load does not apply them; moveTo
        // places the entity below.
        entityTag.remove("Pos");
        entityTag.remove("Motion");

        try {
            // The remaining tag, including any saved UUID, is loaded as it was stored.
            entity.load(entityTag);
        } catch (RuntimeException exception) {
            GMCsUsefulGadgets.LOGGER.error("Entity#load failed for poke book entity {}", entityId, exception);
            showActionBar(player, "message.gugs.poke_book.corrupted_data");
            return Optional.empty();
        }

        // The insertion order sets the try order: the clicked block first, then its neighbour on
        // the clicked face. Example: clicking the top of a block at (0,64,0) tries (0.5,64,0.5)
        // first; a solid block there makes the box collide, so (0.5,65,0.5) is tried next.
        Set<BlockPos> candidatePositions = new LinkedHashSet<>();
        candidatePositions.add(clickedPos.immutable());
        candidatePositions.add(clickedPos.relative(clickedFace).immutable());
        for (BlockPos candidatePos : candidatePositions) {
            Vec3 position = Vec3.atBottomCenterOf(candidatePos);
            // The yaw is taken from the player, so the entity faces the player's direction; the
            // pitch keeps the loaded value.
            entity.moveTo(position.x, position.y, position.z, player.getYRot(), entity.getXRot());
            if (canPlaceEntity(level, entity)) {
                return Optional.of(new PreparedRelease(entityId, entity));
            }
        }

        showActionBar(player, "message.gugs.poke_book.not_enough_space");
        return Optional.empty();
    }

    /**
     * A spot is accepted only when the entity's box lies within the build height, inside the world
     * border and has no collision.
     */
    private static boolean canPlaceEntity(ServerLevel level, Entity entity) {
        AABB boundingBox = entity.getBoundingBox();
        if (boundingBox.minY < level.getMinBuildHeight() || boundingBox.maxY > level.getMaxBuildHeight()) {
            return false;
        }
        if (!level.getWorldBorder().isWithinBounds(boundingBox)) {
            return false;
        }
        return level.noCollision(entity, boundingBox);
    }

    /**
     * Measures the data as NbtIo would write it to an in-memory stream; the limit is inclusive, so
     * 65,536 bytes passes and 65,537 fails. Any exception counts as too large, so capture is
     * refused.
     */
    private static boolean isWithinMaximumSize(CustomData capturedData) {
        // Measuring works on a copy, leaving the tag held by capturedData unchanged.
        CompoundTag tag = capturedData.copyTag();
        try (ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
             DataOutputStream dataOutput = new DataOutputStream(byteStream)) {
            NbtIo.write(tag, dataOutput);
            dataOutput.flush();
            return byteStream.size() <= MAX_CAPTURED_ENTITY_DATA_BYTES;
        } catch (IOException | RuntimeException exception) {
            GMCsUsefulGadgets.LOGGER.error("Failed to measure poke book entity data", exception);
            return false;
        }
    }

    private static void installCapturedData(ItemStack stack, CustomData capturedData) {
        stack.set(ModDataComponents.CAPTURED_ENTITY.get(), capturedData);
        // A stack size of 1 keeps a filled book from stacking, so each book holds exactly one
        // entity.
        stack.set(DataComponents.MAX_STACK_SIZE, 1);
    }

    private static void clearCapturedData(ItemStack stack) {
        stack.remove(ModDataComponents.CAPTURED_ENTITY.get());
        // Removes both components that installCapturedData sets.
        stack.remove(DataComponents.MAX_STACK_SIZE);
    }

    private static void synchronizeInventory(ServerPlayer player) {
        player.inventoryMenu.broadcastChanges();
        // The open container is only synced when it is a different menu, so the inventory menu is
        // not broadcast twice.
        if (player.containerMenu != player.inventoryMenu) {
            player.containerMenu.broadcastChanges();
        }
    }

    /**
     * Returns false while the cooldown runs; otherwise it starts the cooldown and returns true, so
     * a success always consumes one use window.
     */
    private static boolean tryStartUseCooldown(ServerPlayer player) {
        if (player.getCooldowns().isOnCooldown(ModItems.POKE_BOOK.get())) {
            return false;
        }
        player.getCooldowns().addCooldown(ModItems.POKE_BOOK.get(), USE_COOLDOWN_TICKS);
        return true;
    }

    private static void showActionBar(ServerPlayer player, String translationKey) {
        // The true flag shows the message above the hotbar instead of in chat.
        player.displayClientMessage(Component.translatable(translationKey), true);
    }

    /**
     * Pairs the loaded entity with its type id, so release can name the type in logs if adding the
     * entity fails.
     */
    public record PreparedRelease(ResourceLocation entityId, Entity entity) {
    }
}
