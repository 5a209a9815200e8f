// Stand-in of NeoForge and its loader's ItemTooltipEvent: only what the mod and the host use; not the real code.
package net.neoforged.neoforge.event.entity.player;

public class ItemTooltipEvent extends PlayerEvent {
}
