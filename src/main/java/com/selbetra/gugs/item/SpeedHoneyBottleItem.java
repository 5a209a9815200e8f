/*
 * Bottle that stores a tick budget in its SPEED_HONEY_TIME component and spends it to speed up
 * ticking block entities. Right-clicking air with refill items in the off hand tops up the budget.
 * Right-clicking a block entity either spawns a SpeedHoneyAcceleratorEntity at that block or
 * doubles the multiplier of the one already there. Each accelerator is registered with
 * SpeedHoneyAccelerationManager, which enforces per-player and server limits. Every change to the
 * stored time is clamped to [0, MAX_STORED_TIME] and is then pushed to the client through
 * synchronizeInventory.
 */
package com.selbetra.gugs.item;

import com.selbetra.gugs.Config;
import com.selbetra.gugs.compat.SpeedHoneyCompat;
import com.selbetra.gugs.component.ModDataComponents;
import com.selbetra.gugs.entity.ModEntityTypes;
import com.selbetra.gugs.entity.SpeedHoneyAcceleratorEntity;
import com.selbetra.gugs.speedhoney.SpeedHoneyAccelerationManager;
import com.selbetra.gugs.speedhoney.SpeedHoneyAccelerationManager.RegistrationResult;
import com.selbetra.gugs.tag.ModBlockEntityTypeTags;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.common.util.FakePlayer;

public class SpeedHoneyBottleItem extends Item {
	/**
	 * Upper bound on stored ticks. Reads, writes and additions all clamp to it.
	 */
	public static final long MAX_STORED_TIME = 12_096_000L;
	public static final int BASE_DURATION_TICKS = 600;
	/**
	 * Ticks that a single refill item adds to the bottle.
	 */
	public static final long REFILL_TIME_TICKS = 72_000L;
	/**
	 * Caps how many refill items one right-click can consume, even when more would fit.
	 */
	public static final int MAX_REFILLS_PER_USE = 8;

	public SpeedHoneyBottleItem(Properties properties) {
		super(properties);
	}

	/**
	 * A missing component reads as 0, and an out-of-range stored value is clamped on read, so
	 * callers always see a value in [0, MAX_STORED_TIME].
	 */
	public static long getStoredTime(ItemStack stack) {
		long storedTime = stack.getOrDefault(ModDataComponents.SPEED_HONEY_TIME.get(), 0L);
		return Math.clamp(storedTime, 0L, MAX_STORED_TIME);
	}

	public static void setStoredTime(ItemStack stack, long storedTime) {
		stack.set(ModDataComponents.SPEED_HONEY_TIME.get(), Math.clamp(storedTime, 0L, MAX_STORED_TIME));
	}

	/**
	 * Zero or negative amounts change nothing. Otherwise the addition is limited to the remaining
	 * capacity so the sum cannot pass the cap, and the new total is returned.
	 */
	public static long addStoredTime(ItemStack stack, long amount) {
		if (amount <= 0L) {
			return getStoredTime(stack);
		}

		long currentTime = getStoredTime(stack);
		long remainingCapacity = MAX_STORED_TIME - currentTime;
		long addedTime = Math.min(amount, remainingCapacity);
		long newTime = currentTime + addedTime;
		setStoredTime(stack, newTime);
		return newTime;
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
		ItemStack bottleStack = player.getItemInHand(usedHand);
		// Only a real player using the main hand can refill; fake players and the off hand pass.
		if (usedHand != InteractionHand.MAIN_HAND || player instanceof FakePlayer) {
			return InteractionResultHolder.pass(bottleStack);
		}

		HitResult hitResult = getPlayerPOVHitResult(level, player, ClipContext.Fluid.NONE);
		// Refilling happens only while aiming at air. When a block or entity is hit, PASS lets
		// useOn or the entity interaction handle the click instead.
		if (hitResult.getType() != HitResult.Type.MISS) {
			return InteractionResultHolder.pass(bottleStack);
		}

		ItemStack refillStack = player.getOffhandItem();
		if (!refillStack.is(ModItems.SPEED_HONEY_REFILL.get())) {
			return InteractionResultHolder.pass(bottleStack);
		}

		// The client reports success for the swing, while all counting and consumption happen on
		// the server.
		if (level.isClientSide()) {
			return InteractionResultHolder.success(bottleStack);
		}

		long storedTime = getStoredTime(bottleStack);
		// A full bottle still gets a short cooldown and a message, and no refills are consumed.
		if (storedTime >= MAX_STORED_TIME) {
			player.getCooldowns().addCooldown(this, 20);
			displayMessage(player, "message.gugs.speed_honey_bottle.storage_full", ChatFormatting.WHITE);
			return InteractionResultHolder.success(bottleStack);
		}

		long remainingCapacity = MAX_STORED_TIME - storedTime;
		// Ceiling division gives the refills needed to fill the bottle. For example, 96,000 ticks
		// of free space gives (96,000 + 71,999) / 72,000 = 2. The last refill can overshoot, and
		// addStoredTime drops the excess: here 144,000 ticks are offered but only 96,000 are kept.
		long requiredRefills = (remainingCapacity + REFILL_TIME_TICKS - 1L) / REFILL_TIME_TICKS;
		// Consumption is limited by need, by the off-hand count and by MAX_REFILLS_PER_USE. With
		// the example above and 5 refills held, it is min(2, 5, 8) = 2.
		int consumedRefills = (int) Math.min(Math.min(requiredRefills, refillStack.getCount()), MAX_REFILLS_PER_USE);
		if (consumedRefills <= 0) {
			return InteractionResultHolder.pass(bottleStack);
		}

		addStoredTime(bottleStack, consumedRefills * REFILL_TIME_TICKS);
		refillStack.shrink(consumedRefills);

		player.getCooldowns().addCooldown(this, 20);
		level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.ITEM_PICKUP, SoundSource.PLAYERS, 0.8F, 1.0F);
		synchronizeInventory(player);

		return InteractionResultHolder.success(bottleStack);
	}

	/**
	 * Block-side use. Blacklist rejection is decided on both sides, but target validation, cost
	 * and spawning only run on the server.
	 */
	@Override
	public InteractionResult useOn(UseOnContext context) {
		Level level = context.getLevel();
		Player player = context.getPlayer();
		ItemStack stack = context.getItemInHand();
		if (player == null || player instanceof FakePlayer) {
			return InteractionResult.PASS;
		}

		BlockPos targetPos = context.getClickedPos();
		BlockEntity blockEntity = level.getBlockEntity(targetPos);
		if (blockEntity == null) {
			return InteractionResult.PASS;
		}
		// A tag lets specific block entity types be excluded; they fail with a red message even
		// when they have a ticker.
		if (isBlacklisted(blockEntity)) {
			if (!level.isClientSide()) {
				displayMessage(player, "message.gugs.speed_honey_bottle.blacklisted", ChatFormatting.RED);
			}
			return InteractionResult.FAIL;
		}

		BlockState state = level.getBlockState(targetPos);
		// The client returns SUCCESS here without knowing whether the server will accept the
		// target.
		if (level.isClientSide()) {
			return InteractionResult.SUCCESS;
		}

		ServerLevel serverLevel = (ServerLevel) level;
		// A block counts as a target if the AE2 compat layer reports something tickable there, or
		// if its block state supplies an ordinary ticker for this block entity type.
		boolean hasAe2Tickable = SpeedHoneyCompat.hasAe2Tickable(serverLevel, targetPos);
		boolean hasOrdinaryTicker = hasTicker(serverLevel, state, blockEntity);
		if (!hasAe2Tickable && !hasOrdinaryTicker) {
			displayMessage(player, "message.gugs.speed_honey_bottle.invalid_target", ChatFormatting.RED);
			return InteractionResult.FAIL;
		}

		// At most one accelerator per block is expected: if one is found, it is upgraded rather
		// than a second one created.
		SpeedHoneyAcceleratorEntity accelerator = findAccelerator(serverLevel, targetPos);
		if (accelerator == null) {
			return createAcceleration(serverLevel, targetPos, blockEntity, player, stack);
		}

		return upgradeAcceleration(serverLevel, targetPos, accelerator, player, stack);
	}

	private static InteractionResult createAcceleration(
			ServerLevel level,
			BlockPos targetPos,
			BlockEntity blockEntity,
			Player player,
			ItemStack stack) {
		// A new accelerator always starts at multiplier 2 and costs getCostForMultiplier(2) = 600
		// ticks.
		long cost = getCostForMultiplier(2);
		if (getStoredTime(stack) < cost) {
			displayMessage(player, "message.gugs.speed_honey_bottle.not_enough_time", ChatFormatting.RED);
			return InteractionResult.FAIL;
		}

		SpeedHoneyAcceleratorEntity accelerator = ModEntityTypes.SPEED_HONEY_ACCELERATOR.get().create(level);
		if (accelerator == null) {
			return InteractionResult.FAIL;
		}

		ResourceLocation targetTypeId = BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(blockEntity.getType());
		// The entity sits at the block's centre, so findAccelerator's blockPosition match will
		// find it again.
		accelerator.setPos(targetPos.getX() + 0.5, targetPos.getY() + 0.5, targetPos.getZ() + 0.5);
		accelerator.setOwnerUuid(player.getUUID());
		accelerator.setTargetTypeId(targetTypeId);
		accelerator.setMultiplier(2);
		accelerator.setTicksRemaining(BASE_DURATION_TICKS);

		// The manager must accept the registration before the entity is spawned, so player and
		// server limits are checked with nothing added to the world yet.
		SpeedHoneyAccelerationManager manager = SpeedHoneyAccelerationManager.get(level.getServer());
		RegistrationResult registrationResult = manager.register(
				accelerator.getUUID(),
				player.getUUID(),
				level.dimension(),
				targetPos);
		if (registrationResult == RegistrationResult.PLAYER_LIMIT_REACHED) {
			displayMessage(player, "message.gugs.speed_honey_bottle.too_many_targets", ChatFormatting.RED);
			return InteractionResult.FAIL;
		}
		if (registrationResult == RegistrationResult.SERVER_LIMIT_REACHED) {
			displayMessage(player, "message.gugs.speed_honey_bottle.server_limit", ChatFormatting.RED);
			return InteractionResult.FAIL;
		}
		if (registrationResult != RegistrationResult.SUCCESS) {
			return InteractionResult.FAIL;
		}
		// If spawning fails after a successful registration, the registration is removed so it
		// does not count toward the limits.
		if (!level.addFreshEntity(accelerator)) {
			manager.unregister(accelerator.getUUID());
			return InteractionResult.FAIL;
		}

		// Time is deducted only after registration and spawning have both succeeded, so a failure
		// anywhere costs nothing.
		setStoredTime(stack, getStoredTime(stack) - cost);
		synchronizeInventory(player);
		playAccelerationSound(level, targetPos, 2);
		return InteractionResult.SUCCESS;
	}

	private static InteractionResult upgradeAcceleration(
			ServerLevel level,
			BlockPos targetPos,
			SpeedHoneyAcceleratorEntity accelerator,
			Player player,
			ItemStack stack) {
		// Only the owner recorded at creation can upgrade; anyone else gets a message and the call
		// fails.
		if (!accelerator.isOwnedBy(player.getUUID())) {
			displayMessage(player, "message.gugs.speed_honey_bottle.owned_by_other", ChatFormatting.RED);
			return InteractionResult.FAIL;
		}

		int currentMultiplier = accelerator.getMultiplier();
		int maximumMultiplier = Config.getSpeedHoneyBottleMaxMultiplier();
		// Reaching the configured maximum returns SUCCESS with a yellow notice rather than FAIL,
		// and nothing is charged.
		if (currentMultiplier >= maximumMultiplier) {
			displayMessage(player, "message.gugs.speed_honey_bottle.maximum_multiplier", ChatFormatting.YELLOW);
			return InteractionResult.SUCCESS;
		}

		// The multiplier doubles but is clamped to the configured maximum. For example, with a
		// maximum of 6, a multiplier of 4 becomes 6 instead of 8.
		int nextMultiplier = Math.min(currentMultiplier * 2, maximumMultiplier);
		long cost = getCostForMultiplier(nextMultiplier);
		if (getStoredTime(stack) < cost) {
			displayMessage(player, "message.gugs.speed_honey_bottle.not_enough_time", ChatFormatting.RED);
			return InteractionResult.FAIL;
		}

		accelerator.setMultiplier(nextMultiplier);
		// Remaining time is averaged with the base duration. For example, 200 ticks left becomes
		// (200 + 600) / 2 = 400, and 1,000 ticks left becomes 800.
		accelerator.setTicksRemaining((accelerator.getTicksRemaining() + BASE_DURATION_TICKS) / 2);
		setStoredTime(stack, getStoredTime(stack) - cost);
		synchronizeInventory(player);
		playAccelerationSound(level, targetPos, nextMultiplier);
		return InteractionResult.SUCCESS;
	}

	/**
	 * Returns the first live accelerator whose block position equals pos, or null if there is
	 * none. The one-block search box keeps the entity query small.
	 */
	private static SpeedHoneyAcceleratorEntity findAccelerator(ServerLevel level, BlockPos pos) {
		AABB searchBox = new AABB(pos);
		for (SpeedHoneyAcceleratorEntity accelerator : level.getEntitiesOfClass(
				SpeedHoneyAcceleratorEntity.class,
				searchBox,
				entity -> entity.isAlive() && entity.blockPosition().equals(pos))) {
			return accelerator;
		}

		return null;
	}

	/**
	 * Cost scales with half the multiplier, using integer division: 2 costs 600, 4 costs 1,200 and
	 * 8 costs 2,400, while 6 costs 1,800 and an odd multiplier like 3 costs 600.
	 */
	private static long getCostForMultiplier(int multiplier) {
		return BASE_DURATION_TICKS * (multiplier / 2L);
	}

	private static boolean isBlacklisted(BlockEntity blockEntity) {
		return BuiltInRegistries.BLOCK_ENTITY_TYPE.wrapAsHolder(blockEntity.getType())
				.is(ModBlockEntityTypeTags.SPEED_HONEY_BOTTLE_BLACKLIST);
	}

	private static boolean hasTicker(Level level, BlockState state, BlockEntity blockEntity) {
		return getTicker(level, state, blockEntity) != null;
	}

	/**
	 * Asks the block state for the ticker it would use for this block entity type; a null result
	 * means the block does not tick.
	 */
	private static BlockEntityTicker<BlockEntity> getTicker(Level level, BlockState state, BlockEntity blockEntity) {
		BlockEntityType<?> type = blockEntity.getType();
		return (BlockEntityTicker<BlockEntity>) state.getTicker(level, type);
	}

	/**
	 * Marks the inventory dirty and broadcasts both the inventory menu and any open container
	 * menu, so the client sees the changed stored time immediately.
	 */
	private static void synchronizeInventory(Player player) {
		player.getInventory().setChanged();
		player.inventoryMenu.broadcastChanges();
		if (player.containerMenu != player.inventoryMenu) {
			player.containerMenu.broadcastChanges();
		}
	}

	private static void playAccelerationSound(ServerLevel level, BlockPos pos, int multiplier) {
		// Pitch rises with the power of two in the multiplier. Multipliers 2, 4 and 8 give stages
		// 1, 2 and 3 and pitches 0.7, 0.85 and 1.0, capped at 1.8.
		int stage = Integer.numberOfTrailingZeros(multiplier);
		float pitch = Math.min(1.8F, 0.7F + (stage - 1) * 0.15F);
		level.playSound(null, pos, SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 0.8F, pitch);
	}

	@Override
	public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
		return slotChanged;
	}

	/**
	 * Shows the translated message in the action bar rather than the chat.
	 */
	private static void displayMessage(Player player, String translationKey, ChatFormatting color) {
		Component message = Component.translatable(translationKey).copy().withStyle(style -> style.applyFormat(color));
		player.displayClientMessage(message, true);
	}
}
