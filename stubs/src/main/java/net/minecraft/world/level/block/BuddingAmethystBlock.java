// Stand-in of Minecraft's BuddingAmethystBlock: only what the mod and the host use; not the real code.
package net.minecraft.world.level.block;

public class BuddingAmethystBlock extends Block {
    public BuddingAmethystBlock(Properties properties) { super(properties.randomTicks()); }
}
