// Stand-in of Minecraft's SoundType: only what the mod and the host use; not the real code.
package net.minecraft.world.level.block;

// Block sounds are not played; the types are markers.
public class SoundType {
    public static final SoundType STONE = new SoundType(), METAL = new SoundType(), GLASS = new SoundType(), WOOD = new SoundType(), GRASS = new SoundType(),
        GRAVEL = new SoundType(), SAND = new SoundType(), WOOL = new SoundType(), ANVIL = new SoundType(), BAMBOO_WOOD = new SoundType(), CROP = new SoundType();
}
