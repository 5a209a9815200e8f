/*
 * Each client tick, turns the jump and sneak keys into ascend and descend flags for a player
 * allowed to use bee flight, applies the vertical movement locally, and sends the flags to the
 * server only when they change. The last sent pair is static state, cleared when there is no
 * player or on logging out.
 */
package com.selbetra.gugs.client;

import com.selbetra.gugs.bee.BeeTransformationAccess;
import com.selbetra.gugs.event.BeeTransformationEvents;
import com.selbetra.gugs.network.BeeFlightInputPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = "gugs", value = Dist.CLIENT)
public final class BeeCharmClientEvents {
	/**
	 * Last flags sent to the server; compared every tick so unchanged input sends no packet.
	 */
	private static boolean lastAscending;
	private static boolean lastDescending;

	private BeeCharmClientEvents() {
	}

	@SubscribeEvent
	public static void onClientTick(ClientTickEvent.Post event) {
		Minecraft minecraft = Minecraft.getInstance();
		LocalPlayer player = minecraft.player;
		if (player == null) {
			resetLocalState();
			return;
		}

		boolean supportsFlight = ((BeeTransformationAccess) player).gugs$supportsAnimalCharmFlight();
		boolean canControl = supportsFlight && BeeTransformationEvents.canUseBeeFlight(player);
		boolean ascending = canControl && minecraft.options.keyJump.isDown();
		// Both flags are false whenever control is lost, so losing it sends one all-false update
		// if keys were held.
		boolean descending = canControl && minecraft.options.keyShift.isDown();

		syncIfChanged(ascending, descending);
		if (!canControl) {
			return;
		}

		BeeTransformationEvents.applyVerticalMovement(player, ascending, descending);
	}

	@SubscribeEvent
	public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
		resetLocalState();
	}

	private static void syncIfChanged(boolean ascending, boolean descending) {
		if (lastAscending == ascending && lastDescending == descending) {
			return;
		}

		lastAscending = ascending;
		lastDescending = descending;
		PacketDistributor.sendToServer(new BeeFlightInputPayload(ascending, descending));
	}

	private static void resetLocalState() {
		lastAscending = false;
		lastDescending = false;
	}
}
