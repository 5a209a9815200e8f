// Stand-in of Minecraft's PickaxeItem: only what the mod and the host use; not the real code.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;

public class PickaxeItem extends DiggerItem {
    public PickaxeItem(Tier tier, Properties properties) { super(tier, BlockTags.MINEABLE_WITH_PICKAXE, properties); }
}
