// Stand-in of Jade's BlockAccessor: only what the mod and the host use; not the real code.
package snownee.jade.api;

import net.minecraft.world.level.block.entity.BlockEntity;

public interface BlockAccessor {
    BlockEntity getBlockEntity();
}
