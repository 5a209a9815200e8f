// Stand-in of GuideME's GuidesCommon: only what the mod and the host use; not the real code.
package guideme;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public final class GuidesCommon {
    // Every guide opened, in order (the stand-in has no guide screen).
    public static final List<ResourceLocation> OPENED = new ArrayList<>();

    // Opens a guide that some mod defines: its definition is on the class path at assets/<namespace>/guideme_guides/<path>.json.
    public static void openGuide(Player player, ResourceLocation guideId) {
        if (GuidesCommon.class.getClassLoader().getResource("assets/" + guideId.getNamespace() + "/guideme_guides/" + guideId.getPath() + ".json") == null) {
            org.slf4j.LoggerFactory.getLogger(GuidesCommon.class).error("Cannot open unknown guide {}", guideId);
            return;
        }
        OPENED.add(guideId);
    }
}
