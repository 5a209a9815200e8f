/*
 * Receives the activation payload and, on the client's main thread, plays the item activation
 * animation with a new strange kitty stack.
 */
package com.selbetra.gugs.client;

import com.selbetra.gugs.item.ModItems;
import com.selbetra.gugs.network.StrangeKittyActivationPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class StrangeKittyClientPayloadHandler {
    private StrangeKittyClientPayloadHandler() {
    }

    public static void handle(final StrangeKittyActivationPayload payload, final IPayloadContext context) {
        if (FMLEnvironment.dist != Dist.CLIENT) {
            return;
        }

        // enqueueWork defers the rendering call to the main thread, since the handler may run on
        // the network thread.
        context.enqueueWork(StrangeKittyClientPayloadHandler::displayActivation);
    }

    private static void displayActivation() {
        final Minecraft minecraft = Minecraft.getInstance();
        // Skipped when no player exists.
        if (minecraft.player == null) {
            return;
        }

        minecraft.gameRenderer.displayItemActivation(new ItemStack(ModItems.STRANGE_KITTY.get()));
    }
}
