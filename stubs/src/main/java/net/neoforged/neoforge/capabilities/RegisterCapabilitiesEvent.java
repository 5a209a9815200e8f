// Stand-in of NeoForge and its loader's RegisterCapabilitiesEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

// Host: post one on the mod bus after the registries are filled; the providers stay on the capability objects.
public class RegisterCapabilitiesEvent extends net.neoforged.bus.api.Event implements net.neoforged.fml.event.IModBusEvent {
    @SuppressWarnings("unchecked")
    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> cap, BlockEntityType<BE> type, ICapabilityProvider<? super BE, C, T> provider) {
        cap.byType.computeIfAbsent(type, k -> new ArrayList<>()).add((ICapabilityProvider<BlockEntity, C, T>) provider);
    }
    public <T, C> void registerBlock(BlockCapability<T, C> cap, IBlockCapabilityProvider<T, C> provider, Block... blocks) {
        for (Block b : blocks) cap.byBlock.computeIfAbsent(b, k -> new ArrayList<>()).add(provider);
    }
    public <T, C> void registerItem(ItemCapability<T, C> cap, ICapabilityProvider<ItemStack, C, T> provider, ItemLike... items) {
        for (ItemLike i : items) cap.byItem.computeIfAbsent(i.asItem(), k -> new ArrayList<>()).add(provider);
    }
    @SuppressWarnings("unchecked")
    public <T, C, E extends Entity> void registerEntity(EntityCapability<T, C> cap, EntityType<E> type, ICapabilityProvider<? super E, C, T> provider) {
        cap.byType.computeIfAbsent(type, k -> new ArrayList<>()).add((ICapabilityProvider<Entity, C, T>) provider);
    }
}
