// Stand-in of Minecraft's CreativeModeTabs: only what the mod and the host use; not the real code.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

// The vanilla tabs the mod names; their own entries are the vanilla items that belong there.
public class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> TOOLS_AND_UTILITIES = ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.withDefaultNamespace("tools_and_utilities"));

    static {
        Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, TOOLS_AND_UTILITIES.location(), CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.tools")).icon(() -> new ItemStack(Items.SHEARS))
            .displayItems((p, o) -> { o.accept(Items.SHEARS); o.accept(Items.BUCKET); o.accept(Items.WATER_BUCKET); o.accept(Items.LAVA_BUCKET); }).build());
    }
    public static void bootstrap() {}
}
