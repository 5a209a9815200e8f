// Stand-in of AE2's IInWorldGridNodeHost: only what the mod and the host use; not the real code.
package appeng.api.networking;

import net.minecraft.core.Direction;

public interface IInWorldGridNodeHost {
    IGridNode getGridNode(Direction dir);
}
