// Stand-in of NeoForge and its loader's ConfigurationScreen: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;

public class ConfigurationScreen extends net.minecraft.client.gui.screens.Screen {
}
