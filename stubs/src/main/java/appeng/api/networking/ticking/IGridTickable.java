// Stand-in of AE2's IGridTickable: only what the mod and the host use; not the real code.
package appeng.api.networking.ticking;

import appeng.api.networking.IGridNode;

public interface IGridTickable {
    TickRateModulation tickingRequest(IGridNode node, int ticksSinceLastCall);
}
