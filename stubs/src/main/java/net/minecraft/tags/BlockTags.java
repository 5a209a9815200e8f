// Stand-in of Minecraft's BlockTags: only what the mod and the host use; not the real code.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

// Contents come from stubs/src/main/resources/data/minecraft/tags/block/*.json, bound by the host.
public final class BlockTags {
    public static final TagKey<Block> FLOWERS = create("flowers"), INCORRECT_FOR_IRON_TOOL = create("incorrect_for_iron_tool"),
        DIRT = create("dirt"), LOGS = create("logs"), LEAVES = create("leaves"), WOOL = create("wool"), MINEABLE_WITH_PICKAXE = create("mineable/pickaxe");

    public static TagKey<Block> create(String name) { return TagKey.create(Registries.BLOCK, ResourceLocation.withDefaultNamespace(name)); }
}
