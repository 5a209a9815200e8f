// Stand-in of Curios's CurioCanEquipEvent: only what the mod and the host use; not the real code.
package top.theillusivec4.curios.api.event;

import net.neoforged.neoforge.event.entity.living.LivingEvent;

public class CurioCanEquipEvent extends net.neoforged.neoforge.event.entity.living.LivingEvent {
}
