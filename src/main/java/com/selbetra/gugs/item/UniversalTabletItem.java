/*
 * Consumable item used on a living entity. The server asks UniversalTabletService to apply it,
 * then either consumes one item and plays the effects, or tells the player it had no effect. A
 * 20-tick cooldown follows either outcome.
 */
package com.selbetra.gugs.item;

import com.selbetra.gugs.feature.medicine.UniversalTabletService;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class UniversalTabletItem extends Item {
	private static final int USE_COOLDOWN_TICKS = 20;

	public UniversalTabletItem(Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
		if (hand != InteractionHand.MAIN_HAND) {
			return InteractionResult.PASS;
		}

		// During the cooldown the interaction fails outright, on both client and server, so the
		// service is not called again.
		if (player.getCooldowns().isOnCooldown(this)) {
			return InteractionResult.FAIL;
		}

		if (player instanceof ServerPlayer serverPlayer) {
			UniversalTabletService.Result result = UniversalTabletService.tryApply(serverPlayer, target);
			if (result.successful()) {
				// Creative players keep the tablet; everyone else loses one item per successful
				// use.
				if (!serverPlayer.getAbilities().instabuild) {
					stack.shrink(1);
				}

				UniversalTabletService.playSuccessEffects(serverPlayer, target);
				serverPlayer.swing(hand, true);
			} else {
				// On failure nothing is consumed, but the action-bar message still appears and the
				// cooldown below still applies.
				serverPlayer.displayClientMessage(Component.translatable("message.gugs.universal_tablet.no_effect").withStyle(ChatFormatting.WHITE), true);
			}

			// The cooldown is set whether or not the tablet worked, so repeated clicks on an
			// unaffected target are also throttled.
			serverPlayer.getCooldowns().addCooldown(this, USE_COOLDOWN_TICKS);
			return InteractionResult.SUCCESS;
		}

		// On the client, SUCCESS plays the hand swing while the outcome is decided on the server.
		return InteractionResult.SUCCESS;
	}
}
