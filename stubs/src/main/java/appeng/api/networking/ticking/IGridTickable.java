// Stand-in of AE2's IGridTickable: only what the mod and the host use; not the real code.
package appeng.api.networking.ticking;

public interface IGridTickable {
}
