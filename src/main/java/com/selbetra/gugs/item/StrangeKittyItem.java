/*
 * Plain item with no behavior beyond the base Item class.
 */
package com.selbetra.gugs.item;

import net.minecraft.world.item.Item;

public final class StrangeKittyItem extends Item {
	public StrangeKittyItem(Properties properties) {
		super(properties);
	}
}
