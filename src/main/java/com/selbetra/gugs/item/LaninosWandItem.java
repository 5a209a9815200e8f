/*
 * Lets a player speed the Overworld clock forward to the next nightfall or sunrise over a fixed
 * number of ticks. The chosen mode is kept as an integer id in a data component on the stack. On
 * the server, use refuses the action for other dimensions, for a time of day the mode does not
 * allow, or while the shared LaninosTimeAccelerationManager is already running. Otherwise it
 * computes a target day time and asks the manager to start. Only a successful start puts the wand
 * on cooldown. TimeMode maps each id to a display key, an allowed time window and a cycling order.
 */
package com.selbetra.gugs.item;

import com.selbetra.gugs.component.ModDataComponents;
import com.selbetra.gugs.feature.laninos.LaninosTimeAccelerationManager;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.util.FakePlayer;

public class LaninosWandItem extends Item {
	/**
	 * 600 ticks is 30 seconds at 20 ticks per second, and the acceleration itself spans 100 ticks.
	 */
	public static final int COOLDOWN_TICKS = 600;
	public static final int ACCELERATION_DURATION_TICKS = 100;
	public static final long DAY_LENGTH = 24000L;
	public static final long NIGHTFALL_TARGET_TIME = 14000L;
	public static final long SUNRISE_TARGET_TIME = 1000L;
	private static final long DAYTIME_START = 0L;
	private static final long NIGHTTIME_START = 12000L;

	public LaninosWandItem(Item.Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);

		// Fake players pass rather than fail, and this check runs before the cooldown and time
		// checks.
		if (player instanceof FakePlayer)
			return InteractionResultHolder.pass(stack);

		if (player.getCooldowns().isOnCooldown(this)) {
			return InteractionResultHolder.fail(stack);
		}

		if (level instanceof ServerLevel serverLevel) {
			if (!supportsTimeChange(serverLevel)) {
				player.displayClientMessage(
						Component.translatable("message.gugs.laninos_wand.unsupported_dimension")
								.withStyle(ChatFormatting.RED),
						true);
				return InteractionResultHolder.fail(stack);
			}

			TimeMode mode = getMode(stack);
			long currentDayTime = serverLevel.getDayTime();
			// floorMod keeps the time of day in 0..23999 even when the day time is negative, so
			// -1000 gives 23000.
			long timeOfDay = Math.floorMod(currentDayTime, DAY_LENGTH);
			if (!mode.canUseAt(timeOfDay)) {
				player.displayClientMessage(
						Component.translatable("message.gugs.laninos_wand.invalid_time_period")
								.withStyle(ChatFormatting.GRAY),
						true);
				return InteractionResultHolder.fail(stack);
			}

			LaninosTimeAccelerationManager manager = LaninosTimeAccelerationManager.get(serverLevel.getServer());
			if (manager.isActive()) {
				player.displayClientMessage(
						Component.translatable("message.gugs.laninos_wand.already_accelerating")
								.withStyle(ChatFormatting.GRAY),
						true);
				return InteractionResultHolder.fail(stack);
			}

			long targetDayTime = calculateTargetDayTime(currentDayTime, mode);
			// The cooldown is added only after the manager accepts the start, so a refused start
			// leaves the wand usable at once.
			if (!manager.start(serverLevel, currentDayTime, targetDayTime, ACCELERATION_DURATION_TICKS)) {
				return InteractionResultHolder.fail(stack);
			}

			player.getCooldowns().addCooldown(this, COOLDOWN_TICKS);
			player.displayClientMessage(Component.translatable("message.gugs.laninos_wand.acceleration_started")
					.withStyle(ChatFormatting.WHITE)
					.append(mode.getDisplayName().copy().withStyle(ChatFormatting.GRAY)), true);
			return InteractionResultHolder.success(stack);
		}

		// Only the client reaches this line, and it reports success without changing the time.
		return InteractionResultHolder.sidedSuccess(stack, level.isClientSide());
	}

	public static TimeMode getMode(ItemStack stack) {
		// A stack with no stored mode defaults to NIGHTFALL.
		int modeId = stack.getOrDefault(ModDataComponents.LANINOS_WAND_TIME_MODE.get(), TimeMode.NIGHTFALL.getId());
		return TimeMode.byId(modeId);
	}

	public static void setMode(ItemStack stack, TimeMode mode) {
		stack.set(ModDataComponents.LANINOS_WAND_TIME_MODE.get(), mode.getId());
	}

	public static boolean supportsTimeChange(ServerLevel level) {
		return level.dimension().equals(Level.OVERWORLD);
	}

	private static long calculateTargetDayTime(long currentDayTime, TimeMode mode) {
		// Rounds the day time down to the start of its day, so 30500 gives 24000. From there
		// NIGHTFALL targets 38000 on the same day and SUNRISE targets 49000 on the next day. Both
		// targets lie ahead of every time of day their mode accepts.
		long currentDayStart = currentDayTime - Math.floorMod(currentDayTime, DAY_LENGTH);
		return switch (mode) {
		case NIGHTFALL -> currentDayStart + NIGHTFALL_TARGET_TIME;
		case SUNRISE -> currentDayStart + DAY_LENGTH + SUNRISE_TARGET_TIME;
		};
	}

	public enum TimeMode {
		NIGHTFALL(0, "message.gugs.laninos_wand.mode.nightfall") {
			@Override
			public boolean canUseAt(long timeOfDay) {
				// Allowed from tick 0 up to but not including 12000, which is the daytime half.
				return timeOfDay >= DAYTIME_START && timeOfDay < NIGHTTIME_START;
			}
		},
		SUNRISE(1, "message.gugs.laninos_wand.mode.sunrise") {
			@Override
			public boolean canUseAt(long timeOfDay) {
				// Allowed from 12000 through 23999, which is the night half.
				return timeOfDay >= NIGHTTIME_START && timeOfDay < DAY_LENGTH;
			}
		};

		/**
		 * values() builds a new array on each call, so it is cached once here.
		 */
		private static final TimeMode[] VALUES = values();

		private final int id;
		private final String translationKey;

		TimeMode(int id, String translationKey) {
			this.id = id;
			this.translationKey = translationKey;
		}

		public int getId() {
			return this.id;
		}

		public Component getDisplayName() {
			return Component.translatable(this.translationKey);
		}

		public abstract boolean canUseAt(long timeOfDay);

		public TimeMode next() {
			// Wraps around, so with two modes both next and previous swap NIGHTFALL and SUNRISE.
			return VALUES[(this.ordinal() + 1) % VALUES.length];
		}

		public TimeMode previous() {
			return VALUES[Math.floorMod(this.ordinal() - 1, VALUES.length)];
		}

		public static TimeMode byId(int id) {
			// Out-of-range ids fall back to NIGHTFALL. Lookup by index assumes each id equals its
			// constant's ordinal, as 0 and 1 do here.
			if (id < 0 || id >= VALUES.length) {
				return NIGHTFALL;
			}
			return VALUES[id];
		}
	}
}
