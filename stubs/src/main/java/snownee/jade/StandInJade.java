// Stand-in of Jade's runtime (plugin loading and the looked-at block's tooltip): runs the @WailaPlugin classes' client registration and their block providers; not the real code.
package snownee.jade;

import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import snownee.jade.api.*;
import snownee.jade.api.config.IPluginConfig;

public final class StandInJade implements IWailaClientRegistration {
    public static StandInJade last;
    public final List<IWailaPlugin> plugins = new ArrayList<>();
    public final List<Map.Entry<IBlockComponentProvider, Class<? extends Block>>> blockProviders = new ArrayList<>();

    public static StandInJade run(Iterable<Class<?>> classes) throws ReflectiveOperationException {
        StandInJade jade = last = new StandInJade();
        for (Class<?> c : classes) if (c.isAnnotationPresent(WailaPlugin.class)) jade.plugins.add((IWailaPlugin) c.getDeclaredConstructor().newInstance());
        // Only registerClient is called, while Jade also calls each plugin's common registration.
        for (IWailaPlugin p : jade.plugins) p.registerClient(jade);
        return jade;
    }

    public void registerBlockComponent(IBlockComponentProvider provider, Class<? extends Block> blockClass) { blockProviders.add(Map.entry(provider, blockClass)); }

    // The lines Jade shows for the block at pos: first the object name (the block's item name, tagged CORE_OBJECT_NAME), then what the providers add.
    public List<Component> tooltip(Level level, BlockPos pos, Player player) {
        BlockState state = level.getBlockState(pos);
        BlockEntity be = level.getBlockEntity(pos);
        Tooltip tooltip = new Tooltip();
        tooltip.tags.add(JadeIds.CORE_OBJECT_NAME);
        tooltip.lines.add(new ItemStack(state.getBlock().asItem()).getHoverName());
        Accessor accessor = new Accessor(level, pos, state, be, player);
        // Every provider whose block class matches runs, with an empty config; Jade skips
        // providers turned off in its config.
        for (var e : blockProviders) if (e.getValue().isInstance(state.getBlock())) e.getKey().appendTooltip(tooltip, accessor, new IPluginConfig() {});
        return tooltip.lines;
    }

    public record Accessor(Level level, BlockPos pos, BlockState state, BlockEntity getBlockEntity, Player player) implements BlockAccessor {}

    static final class Tooltip implements ITooltip {
        final List<ResourceLocation> tags = new ArrayList<>();
        final List<Component> lines = new ArrayList<>();
        public void replace(ResourceLocation tag, Component component) { for (int i = 0; i < tags.size(); i++) if (tag.equals(tags.get(i))) lines.set(i, component); }
    }
}
