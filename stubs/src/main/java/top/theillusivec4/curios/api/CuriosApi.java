// Stand-in of Curios's CuriosApi: only what the mod and the host use; not the real code.
package top.theillusivec4.curios.api;

public final class CuriosApi {
}
