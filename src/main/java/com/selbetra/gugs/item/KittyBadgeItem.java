/*
 * Stores a kitty badge's capture progress as a data component held in the range 0..MAX_PROGRESS.
 * When a sneaking player uses the badge in the main hand on a living target, it checks the target,
 * the progress and the cooldown, and then the server passes the capture to
 * KittyBadgeCaptureService.capture. The tooltip shows the stored progress.
 */
package com.selbetra.gugs.item;

import com.selbetra.gugs.component.ModDataComponents;
import com.selbetra.gugs.feature.kitty.KittyBadgeCaptureService;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public final class KittyBadgeItem extends Item {
	public KittyBadgeItem(Properties properties) {
		super(properties);
	}

	public static int getProgress(ItemStack stack) {
		Integer stored = stack.get(ModDataComponents.KITTY_BADGE_PROGRESS.get());
		if (stored == null) {
			return 0;
		}
		// A missing component counts as zero. Clamping on read as well as on write keeps any
		// stored value inside the range.
		return Math.clamp(stored, 0, KittyBadgeCaptureService.MAX_PROGRESS);
	}

	public static void setProgress(ItemStack stack, int progress) {
		stack.set(ModDataComponents.KITTY_BADGE_PROGRESS.get(), Math.clamp(progress, 0, KittyBadgeCaptureService.MAX_PROGRESS));
	}

	@Override
	public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target,
			InteractionHand hand) {
		if (hand != InteractionHand.MAIN_HAND || !player.isShiftKeyDown()) {
			return InteractionResult.PASS;
		}
		// A full badge, an invalid target or an active cooldown passes, so other handlers can
		// still act on the interaction.
		if (!KittyBadgeCaptureService.isValidTarget(target) || getProgress(stack) >= KittyBadgeCaptureService.MAX_PROGRESS
				|| player.getCooldowns().isOnCooldown(this)) {
			return InteractionResult.PASS;
		}
		// The client reports SUCCESS without capturing, and the server call below does the actual
		// capture.
		if (player.level().isClientSide()) {
			return InteractionResult.SUCCESS;
		}
		return KittyBadgeCaptureService.capture(player, hand, target);
	}

	@Override
	public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
		// Shows the clamped progress over a literal 16, for example 5/16.
		Component value = Component.literal(getProgress(stack) + "/16")
				.withStyle(ChatFormatting.GRAY);
		tooltipComponents.add(Component.translatable("tooltip.gugs.kitty_badge.progress", value)
				.withStyle(ChatFormatting.WHITE));
	}
}
