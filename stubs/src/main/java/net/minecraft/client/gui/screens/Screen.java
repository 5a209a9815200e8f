// Stand-in of Minecraft's Screen: only what the mod and the host use; not the real code.
package net.minecraft.client.gui.screens;

import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.neoforge.client.settings.KeyModifier;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;

    protected Screen(Component title) { this.title = title; }
    public Component getTitle() { return title; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft; this.font = minecraft.font; this.width = width; this.height = height;
        init();
    }
    protected void init() {}
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) { renderBackground(g, mouseX, mouseY, partialTick); }
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {}
    public boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }
    public void removed() {}
    public void onClose() { minecraft.setScreen(null); }

    public static boolean hasShiftDown() { return KeyModifier.SHIFT.isActive(); }

    // The lines of an item's tooltip as the client shows them (the item code and ItemTooltipEvent build them).
    public static List<Component> getTooltipFromItem(Minecraft mc, ItemStack stack) {
        return stack.getTooltipLines(Item.TooltipContext.of(mc.level), mc.player, mc.options.advancedItemTooltips ? TooltipFlag.ADVANCED : TooltipFlag.NORMAL);
    }
}
