// Stand-in of NeoForge and its loader's ConfigurationScreen: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.client.gui;

import java.util.List;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;

// Lists the mod's configs (one entry per type: server, common, ...); closing returns to the parent.
public class ConfigurationScreen extends Screen {
    public final ModContainer mod;
    public final Screen parent;
    public final List<ModConfig> configs;

    public ConfigurationScreen(ModContainer mod, Screen parent) {
        super(Component.literal(mod.getModId() + " Configuration"));
        this.mod = mod; this.parent = parent; this.configs = mod.getConfigs();
    }
    @Override public void onClose() { minecraft.setScreen(parent); }
}
