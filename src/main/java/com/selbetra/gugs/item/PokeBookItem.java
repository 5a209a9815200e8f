/*
 * Item that captures a living entity into its own stack and later releases it onto a clicked
 * block. Its name, glint and tooltip all depend on whether the stack carries the CAPTURED_ENTITY
 * component. Entity clicks go to PokeBookCaptureService.capture and block clicks go to
 * PokeBookCaptureService.release. Both run only on the server and only from the main hand, while
 * the client just returns SUCCESS for the hand swing. The tooltip parses the stored data back into
 * an entity id so it can show the captured creature.
 */
package com.selbetra.gugs.item;

import com.selbetra.gugs.component.CapturedEntityData;
import com.selbetra.gugs.component.ModDataComponents;
import com.selbetra.gugs.feature.pokebook.PokeBookCaptureService;

import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.context.UseOnContext;

public final class PokeBookItem extends Item {
	/**
	 * Text color applied to both the empty and the filled name.
	 */
	private static final TextColor NAME_COLOR = TextColor.fromRgb(0xC44C57);

	public PokeBookItem(Properties properties) {
		super(properties);
	}

	@Override
	public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity interactionTarget, InteractionHand usedHand) {
		// Off-hand use returns PASS, so a book held in the off hand never captures anything.
		if (usedHand != InteractionHand.MAIN_HAND) {
			return InteractionResult.PASS;
		}

		if (player instanceof ServerPlayer serverPlayer) {
			return PokeBookCaptureService.capture(serverPlayer, usedHand, interactionTarget);
		}

		return InteractionResult.SUCCESS;
	}

	@Override
	public InteractionResult useOn(UseOnContext context) {
		if (context.getHand() != InteractionHand.MAIN_HAND) {
			return InteractionResult.PASS;
		}

		ItemStack stack = context.getItemInHand();
		// An empty book does nothing on blocks, and PASS leaves the click to other handlers; only
		// a filled book can release.
		if (!stack.has(ModDataComponents.CAPTURED_ENTITY.get())) {
			return InteractionResult.PASS;
		}

		if (context.getPlayer() instanceof ServerPlayer player) {
			return PokeBookCaptureService.release(player, context.getHand(), context.getClickedPos(), context.getClickedFace());
		}

		return InteractionResult.SUCCESS;
	}

	@Override
	public Component getName(ItemStack stack) {
		// Filled and empty books use separate translation keys, so the name switches as soon as
		// the component is set or removed.
		String translationKey = stack.has(ModDataComponents.CAPTURED_ENTITY.get())
				? "item.gugs.poke_book.filled"
				: "item.gugs.poke_book";
		return Component.translatable(translationKey).withStyle(style -> style.withColor(NAME_COLOR));
	}

	@Override
	public boolean isFoil(ItemStack stack) {
		// The enchantment glint shows exactly while a capture is stored.
		return stack.has(ModDataComponents.CAPTURED_ENTITY.get());
	}

	@Override
	public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
		CustomData capturedData = stack.get(ModDataComponents.CAPTURED_ENTITY.get());
		if (capturedData == null) {
			tooltipComponents.add(Component.translatable("tooltip.gugs.poke_book.empty").withStyle(ChatFormatting.GRAY));
			return;
		}

		Optional<CapturedEntityData.Parsed> parsedOptional = CapturedEntityData.parse(capturedData);
		// Data that is present but fails to parse produces a red "corrupted" line instead of an
		// exception.
		if (parsedOptional.isEmpty()) {
			tooltipComponents.add(Component.translatable("tooltip.gugs.poke_book.corrupted").withStyle(ChatFormatting.RED));
			return;
		}

		CapturedEntityData.Parsed parsed = parsedOptional.get();
		ResourceLocation entityId = parsed.entityId();
		// An id missing from the entity registry falls back to its raw text, so the tooltip still
		// shows something readable.
		EntityType<?> entityType = BuiltInRegistries.ENTITY_TYPE.getOptional(entityId).orElse(null);
		Component entityName = entityType == null
				? Component.literal(entityId.toString()).withStyle(ChatFormatting.GRAY)
				: entityType.getDescription().copy().withStyle(ChatFormatting.GRAY);

		MutableComponent capturedLine = Component.translatable("tooltip.gugs.poke_book.captured").withStyle(ChatFormatting.WHITE)
				.append(entityName);
		tooltipComponents.add(capturedLine);

		// The raw entity id line appears only when advanced tooltips are enabled.
		if (tooltipFlag.isAdvanced()) {
			tooltipComponents.add(Component.translatable("tooltip.gugs.poke_book.entity_id", entityId.toString()).withStyle(ChatFormatting.DARK_GRAY));
		}
	}
}
