// Stand-in of AE2's item registration: only the speed card, the AE2 item the mod names by id; not the real code.
package appeng;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class StandInAE2 {
    // Host: when ae2 is loaded, before the mod's data (ae2:speed_card stays registered for a later start in the same JVM).
    public static void register() {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("ae2", "speed_card");
        if (!BuiltInRegistries.ITEM.containsKey(id)) Registry.register(BuiltInRegistries.ITEM, id, new Item(new Item.Properties()));
    }
}
