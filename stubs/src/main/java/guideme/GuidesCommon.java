// Stand-in of GuideME's GuidesCommon: only what the mod and the host use; not the real code.
package guideme;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public final class GuidesCommon {
    // Every guide opened, in order (the stand-in has no guide screen).
    public static final List<ResourceLocation> OPENED = new ArrayList<>();
    public static void openGuide(Player player, ResourceLocation guideId) { OPENED.add(guideId); }
}
