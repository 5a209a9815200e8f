// Stand-in of Minecraft's MoverType: only what the mod and the host use; not the real code.
package net.minecraft.world.entity;

public enum MoverType { SELF, PLAYER, PISTON, SHULKER_BOX, SHULKER }
