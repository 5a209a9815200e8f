// Stand-in of Curios's CuriosApi: only what the mod and the host use; not the real code.
package top.theillusivec4.curios.api;

import java.util.Optional;
import net.minecraft.world.entity.LivingEntity;
import top.theillusivec4.curios.StandInCurios;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) { return StandInCurios.inventory(entity); }
}
