// Stand-in of Minecraft's GameEvent: only what the mod and the host use; not the real code.
package net.minecraft.world.level.gameevent;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

// Game events are not listened to; the holders exist so the calls compile.
public record GameEvent(int notificationRadius) {
    public static final Holder.Reference<GameEvent> ENTITY_INTERACT = register("entity_interact"), ENTITY_PLACE = register("entity_place"),
        BLOCK_CHANGE = register("block_change"), BLOCK_PLACE = register("block_place"), BLOCK_DESTROY = register("block_destroy"),
        ITEM_INTERACT_FINISH = register("item_interact_finish"), LIGHTNING_STRIKE = register("lightning_strike"), EQUIP = register("equip"),
        SHEAR = register("shear"), FLUID_PICKUP = register("fluid_pickup"), FLUID_PLACE = register("fluid_place"), DRINK = register("drink"), EAT = register("eat");

    private static Holder.Reference<GameEvent> register(String id) { return net.minecraft.core.Registry.registerForHolder(BuiltInRegistries.GAME_EVENT, ResourceLocation.withDefaultNamespace(id), new GameEvent(16)); }

    public record Context(Entity sourceEntity, BlockState affectedState) {
        public static Context of(Entity e) { return new Context(e, null); }
        public static Context of(BlockState s) { return new Context(null, s); }
        public static Context of(Entity e, BlockState s) { return new Context(e, s); }
    }
}
