// Stand-in of Curios's IDynamicStackHandler: only what the mod and the host use; not the real code.
package top.theillusivec4.curios.api.type.inventory;

public interface IDynamicStackHandler extends net.neoforged.neoforge.items.IItemHandlerModifiable {
}
