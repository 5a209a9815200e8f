// Stand-in of Curios's ICuriosItemHandler: only what the mod and the host use; not the real code.
package top.theillusivec4.curios.api.type.capability;

public interface ICuriosItemHandler {
}
