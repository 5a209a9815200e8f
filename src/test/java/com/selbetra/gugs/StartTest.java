/*
 * Boots the mod on the test server and joins one player. It checks that the registration summary
 * holds the expected counts and the battery query command, then queries a player with no battery.
 * After 40 ticks it checks, through the mixin accessor, that the player's charm transformation is
 * still NONE.
 */
package com.selbetra.gugs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selbetra.gugs.bee.BeeTransformationAccess;
import com.selbetra.gugs.bee.CharmTransformation;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;
import standin.StandInHost;

class StartTest {
    @Test
    void theModLoadsAndAPlayerTicksWithItsMixin() {
        StandInHost.start();
        ServerPlayer dev = StandInHost.join("Dev");
        assertTrue(StandInHost.summary().containsAll(List.of("block: 12", "item: 42", "block_entity_type: 9", "menu: 4",
                "recipe_type: 3", "entity_type: 3", "mob_effect: 1", "payload: 9", "/gugs battery query <player>")));
        assertEquals(List.of("Dev has no bound battery"), StandInHost.command(dev, "/gugs battery query Dev"));
        StandInHost.tick(40);
        // The cast only works because the player mixin adds BeeTransformationAccess to
        // ServerPlayer.
        assertEquals(CharmTransformation.NONE, ((BeeTransformationAccess) dev).gugs$getCharmTransformation());
    }
}
