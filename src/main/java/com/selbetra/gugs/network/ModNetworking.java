/*
 * Registers all of the mod's network payloads on one registrar, pairing each payload type with its
 * stream codec and its static handler. Seven are client-to-server requests and two are
 * server-to-client messages. A payload type that is not registered here is not accepted by this
 * registrar.
 */
package com.selbetra.gugs.network;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ModNetworking {
    private ModNetworking() {
    }

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // The string passed to registrar is the version for every payload below; changing it marks
        // them incompatible with peers that still use the old value.
        PayloadRegistrar registrar = event.registrar("1");

        // Serverbound entries: the handler is invoked on the server for packets sent by a client,
        // so each handler checks its own sender.
        registrar.playToServer(
                MovableWheelchairInputPayload.TYPE,
                MovableWheelchairInputPayload.STREAM_CODEC,
                MovableWheelchairInputPayload::handle
        );
        registrar.playToServer(
                MoneybagActionPayload.TYPE,
            MoneybagActionPayload.STREAM_CODEC,
            MoneybagActionPayload::handle
        );
        registrar.playToServer(
                SetForgeHammerModePayload.TYPE,
                SetForgeHammerModePayload.STREAM_CODEC,
                SetForgeHammerModePayload::handle
        );
        registrar.playToServer(
                SetElninasWandModePayload.TYPE,
                SetElninasWandModePayload.STREAM_CODEC,
                SetElninasWandModePayload::handle
        );
        registrar.playToServer(
                SetLaninosWandModePayload.TYPE,
                SetLaninosWandModePayload.STREAM_CODEC,
                SetLaninosWandModePayload::handle
        );
        registrar.playToServer(
                BeeFlightInputPayload.TYPE,
                BeeFlightInputPayload.STREAM_CODEC,
                BeeFlightInputPayload::handle
        );
        registrar.playToServer(
                AutoGeneratorTankInteractionPayload.TYPE,
                AutoGeneratorTankInteractionPayload.STREAM_CODEC,
                AutoGeneratorTankInteractionPayload::handle
        );
        // Clientbound entries: their handlers run on the client when the server sends them.
        registrar.playToClient(
                SyncLaninosTimeAccelerationPayload.TYPE,
                SyncLaninosTimeAccelerationPayload.STREAM_CODEC,
                SyncLaninosTimeAccelerationPayload::handle
        );
        registrar.playToClient(
                StrangeKittyActivationPayload.TYPE,
                StrangeKittyActivationPayload.STREAM_CODEC,
                StrangeKittyActivationPayload::handle
        );
    }
}
