// Stand-in of Curios's ICurioStacksHandler: only what the mod and the host use; not the real code.
package top.theillusivec4.curios.api.type.inventory;

public interface ICurioStacksHandler {
    IDynamicStackHandler getStacks();
}
