// Stand-in of AE2's GridHelper: only what the mod and the host use; not the real code.
package appeng.api.networking;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class GridHelper {
    // The block entity at pos when it hosts grid nodes.
    public static IInWorldGridNodeHost getNodeHost(Level level, BlockPos pos) { return level.getBlockEntity(pos) instanceof IInWorldGridNodeHost host ? host : null; }
}
