// Stand-in of AE2's GridHelper: only what the mod and the host use; not the real code.
package appeng.api.networking;

public final class GridHelper {
}
