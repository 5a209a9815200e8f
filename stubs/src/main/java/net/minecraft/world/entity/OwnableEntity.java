// Stand-in of Minecraft's OwnableEntity: only what the mod and the host use; not the real code.
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;

public interface OwnableEntity {
    @Nullable UUID getOwnerUUID();
}
