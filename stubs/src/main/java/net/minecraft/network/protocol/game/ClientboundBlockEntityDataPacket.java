// Stand-in of Minecraft's ClientboundBlockEntityDataPacket: only what the mod and the host use; not the real code.
package net.minecraft.network.protocol.game;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

// The client level shares the server's block entities, so this packet is built but never needs sending.
public class ClientboundBlockEntityDataPacket {
    private final BlockPos pos;
    private final CompoundTag tag;

    private ClientboundBlockEntityDataPacket(BlockPos pos, CompoundTag tag) { this.pos = pos; this.tag = tag; }
    public static ClientboundBlockEntityDataPacket create(BlockEntity be) {
        return new ClientboundBlockEntityDataPacket(be.getBlockPos(), be.getUpdateTag(be.getLevel() == null ? null : be.getLevel().registryAccess()));
    }
    public BlockPos getPos() { return pos; }
    public CompoundTag getTag() { return tag; }
}
