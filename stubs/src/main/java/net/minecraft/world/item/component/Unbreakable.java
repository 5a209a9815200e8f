// Stand-in of Minecraft's Unbreakable: only what the mod and the host use; not the real code.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;

public record Unbreakable(boolean showInTooltip) {
    public static final Codec<Unbreakable> CODEC = Codec.BOOL.optionalFieldOf("show_in_tooltip", true).xmap(Unbreakable::new, Unbreakable::showInTooltip).codec();
}
