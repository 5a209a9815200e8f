/*
 * Client input and tooltips for the moneybag item. A rebindable key and shift-scroll, both only
 * with a bag in the main hand and no screen open, send MoneybagActionPayload with code 0 for the
 * key and 1 or -1 for the scroll direction, leaving the action itself to the server. The tooltip
 * reads the contents and selected currency from the stack and shows a short form or, while the
 * sneak key is physically held, the full list of balances.
 */
package com.selbetra.gugs.client;

import com.selbetra.gugs.component.MoneybagContents;
import com.selbetra.gugs.feature.moneybag.MoneybagCurrencies;
import com.selbetra.gugs.feature.moneybag.MoneybagService;
import com.selbetra.gugs.network.MoneybagActionPayload;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.client.settings.KeyModifier;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = "gugs", value = Dist.CLIENT)
public final class MoneybagClientEvents {
	/**
	 * Defaults to Shift+X, active only in game, listed under the mod's key category.
	 */
	public static final KeyMapping TOGGLE = new KeyMapping("key.gugs.moneybag.toggle", KeyConflictContext.IN_GAME, KeyModifier.SHIFT, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_X, "key.categories.gugs");

	private MoneybagClientEvents() {
	}

	@SubscribeEvent
	public static void tick(ClientTickEvent.Post event) {
		Minecraft client = Minecraft.getInstance();
		// Draining consumeClick handles every press queued since the last tick; presses made while
		// the conditions fail are dropped.
		while (TOGGLE.consumeClick()) {
			if (client.screen == null && client.player != null && MoneybagService.isBag(client.player.getMainHandItem())) {
				PacketDistributor.sendToServer(new MoneybagActionPayload(0));
			}
		}
	}

	@SubscribeEvent
	public static void scroll(InputEvent.MouseScrollingEvent event) {
		Minecraft client = Minecraft.getInstance();
		if (client.screen == null && client.player != null
				&& client.player.isShiftKeyDown()
				&& MoneybagService.isBag(client.player.getMainHandItem())
				&& event.getScrollDeltaY() != 0) {
			// Cancelling keeps the scroll from reaching the game, such as switching the hotbar
			// slot.
			event.setCanceled(true);
			PacketDistributor.sendToServer(new MoneybagActionPayload(event.getScrollDeltaY() > 0 ? 1 : -1));
		}
	}

	private static boolean sneakHeld() {
		Minecraft client = Minecraft.getInstance();
		InputConstants.Key key = client.options.keyShift.getKey();
		// A negative key code means nothing is bound, so sneak counts as not held; otherwise the
		// window is polled for the bound mouse button or key.
		if (key.getValue() < 0) {
			return false;
		}
		return key.getType() == InputConstants.Type.MOUSE
				? GLFW.glfwGetMouseButton(client.getWindow().getWindow(), key.getValue()) == GLFW.GLFW_PRESS
				: InputConstants.isKeyDown(client.getWindow().getWindow(), key.getValue());
	}

	@SubscribeEvent
	public static void tooltip(ItemTooltipEvent event) {
		ItemStack stack = event.getItemStack();
		if (!MoneybagService.isBag(stack)) {
			return;
		}
		List<Component> out = event.getToolTip();
		MoneybagContents contents = MoneybagService.contents(stack);
		ResourceLocation selected = MoneybagService.selected(stack);

		// Collapsed form: the selected currency's balance, or an unconfigured note, plus a hint
		// naming the sneak key.
		if (!sneakHeld()) {
			if (selected == null) {
				out.add(Component.translatable("tooltip.gugs.moneybag.unconfigured").withStyle(ChatFormatting.GRAY));
			} else {
				out.add(balanceLine(selected, contents, false));
			}
			out.add(Component.translatable("tooltip.gugs.moneybag.expand", Minecraft.getInstance().options.keyShift.getTranslatedKeyMessage()).withStyle(ChatFormatting.GRAY));
			return;
		}

		List<ResourceLocation> ids = MoneybagService.displayedCurrencies(stack);
		if (ids.isEmpty()) {
			out.add(Component.translatable("tooltip.gugs.moneybag.unconfigured").withStyle(ChatFormatting.GRAY));
		}
		for (ResourceLocation id : ids) {
			out.add(balanceLine(id, contents, id.equals(selected)));
		}
		// The last line shows whether the bag is in automatic or manual mode.
		out.add((contents.automatic() ? Component.translatable("tooltip.gugs.moneybag.auto") : Component.translatable("tooltip.gugs.moneybag.manual")).withStyle(ChatFormatting.GRAY));
	}

	private static Component balanceLine(ResourceLocation id, MoneybagContents contents, boolean selected) {
		// Locale.ROOT fixes the grouping separator, e.g. 12345 shows as 12,345 whatever the
		// player's language.
		MutableComponent line = Component.literal((selected ? "▶ " : "")).append(MoneybagService.name(id)).append(": " + String.format(Locale.ROOT, "%,d", contents.count(id)));
		// Checked in order: a currency resolving to air is red and marked unavailable, one outside
		// the active set is grey and marked legacy, and the rest are yellow if selected, white
		// otherwise.
		if (MoneybagCurrencies.resolve(id) == Items.AIR) {
			line.append(Component.translatable("tooltip.gugs.moneybag.unavailable")).withStyle(ChatFormatting.RED);
		} else if (!MoneybagCurrencies.active().contains(id)) {
			line.append(Component.translatable("tooltip.gugs.moneybag.legacy")).withStyle(ChatFormatting.GRAY);
		} else {
			line.withStyle(selected ? ChatFormatting.YELLOW : ChatFormatting.WHITE);
		}
		return line;
	}

	@EventBusSubscriber(modid = "gugs", value = Dist.CLIENT)
	public static final class Registration {
		@SubscribeEvent
		public static void register(RegisterKeyMappingsEvent event) {
			event.register(TOGGLE);
		}
	}
}
