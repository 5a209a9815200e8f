// Stand-in of Minecraft's SoundEvents: only what the mod and the host use; not the real code.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

// Sounds are not played; the events exist so the calls compile and registry lookups work.
public class SoundEvents {
    public static final SoundEvent ITEM_PICKUP = register("entity.item.pickup"), SMITHING_TABLE_USE = register("block.smithing_table.use"),
        EXPERIENCE_ORB_PICKUP = register("entity.experience_orb.pickup"), ENDER_CHEST_OPEN = register("block.ender_chest.open"),
        BREWING_STAND_BREW = register("block.brewing_stand.brew"), GENERIC_DRINK = register("entity.generic.drink"),
        GENERIC_EAT = register("entity.generic.eat"), BOTTLE_FILL = register("item.bottle.fill"), BUCKET_FILL = register("item.bucket.fill"),
        BUCKET_EMPTY = register("item.bucket.empty"), BUCKET_FILL_LAVA = register("item.bucket.fill_lava"), BUCKET_EMPTY_LAVA = register("item.bucket.empty_lava");
    public static final Holder.Reference<SoundEvent> NOTE_BLOCK_CHIME = holder("block.note_block.chime"), WIND_CHARGE_BURST = holder("entity.wind_charge.wind_burst");

    private static SoundEvent register(String id) { return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(id))); }
    private static Holder.Reference<SoundEvent> holder(String id) { return Registry.registerForHolder(BuiltInRegistries.SOUND_EVENT, ResourceLocation.withDefaultNamespace(id), SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(id))); }
}
