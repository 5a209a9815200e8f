// Stand-in of Minecraft's InteractionHand: only what the mod and the host use; not the real code.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
