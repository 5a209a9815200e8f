// Stand-in of Minecraft's Chicken: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Chicken extends Animal {
    public float flap, flapSpeed, oFlapSpeed, oFlap, flapping = 1.0F;
    public Chicken(EntityType<? extends Chicken> type, Level level) { super(type, level); setMaxHealthAndHeal(4); }
}
