// Stand-in of Minecraft's Villager: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.npc;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.item.trading.Merchant;

public class Villager extends AgeableMob implements Merchant {
}
