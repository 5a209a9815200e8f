/*
 * Runs on the client every tick after the game tick and, only while the player rides a
 * MovableWheelchairEntity, sends the held movement keys to the server.
 */
package com.selbetra.gugs.client;

import com.selbetra.gugs.entity.MovableWheelchairEntity;
import com.selbetra.gugs.network.MovableWheelchairInputPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Registered automatically on the game event bus, and only in the client distribution.
 */
@EventBusSubscriber(modid = "gugs", value = Dist.CLIENT)
public final class MovableWheelchairClientEvents {
	private MovableWheelchairClientEvents() {
	}

	/**
	 * Sends the held movement keys every tick while riding a wheelchair; the server drops input
	 * that is not renewed within 15 ticks.
	 */
	@SubscribeEvent
	public static void onClientTick(ClientTickEvent.Post event) {
		Minecraft minecraft = Minecraft.getInstance();
		// Nothing is sent when there is no player or the vehicle is not a wheelchair, so the
		// server stops receiving input once the player dismounts.
		if (minecraft.player == null || !(minecraft.player.getVehicle() instanceof MovableWheelchairEntity wheelchair)) {
			return;
		}

		Options options = minecraft.options;
		// Each key is one bit: forward 1, back 2, left 4, right 8, jump 16. Holding forward and
		// right sends 9.
		int buttons = (options.keyUp.isDown() ? 1 : 0)
				| (options.keyDown.isDown() ? 2 : 0)
				| (options.keyLeft.isDown() ? 4 : 0)
				| (options.keyRight.isDown() ? 8 : 0)
				| (options.keyJump.isDown() ? 16 : 0);
		// The entity id lets the server find the exact wheelchair being ridden.
		PacketDistributor.sendToServer(new MovableWheelchairInputPayload(wheelchair.getId(), buttons));
	}
}
