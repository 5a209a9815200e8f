package com.selbetra.gugs;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import standin.StandInHost;

/**
 * Starts the mod in the stand-in host for a test: the server config, the other mods loaded, and the
 * player Dev, who has the client.
 */
public final class TestWorld {
    private TestWorld() {
    }

    /**
     * serverToml is the content of gugs-server.toml, or null for the defaults.
     */
    public static ServerPlayer start(String serverToml, String... otherMods) {
        try {
            Path runDir = Files.createTempDirectory("gugs-run");
            if (serverToml != null) {
                Files.writeString(runDir.resolve("gugs-server.toml"), serverToml);
            }
            System.setProperty("standin.runDir", runDir.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        StandInHost.start(otherMods);
        return StandInHost.join("Dev");
    }

    public static ServerLevel level() {
        return StandInHost.server.overworld();
    }

    public static ItemStack hold(ServerPlayer player, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }
}
