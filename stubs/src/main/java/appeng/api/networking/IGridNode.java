// Stand-in of AE2's IGridNode: only what the mod and the host use; not the real code.
package appeng.api.networking;

public interface IGridNode {
    boolean isActive();
    <T> T getService(Class<T> serviceClass);
}
