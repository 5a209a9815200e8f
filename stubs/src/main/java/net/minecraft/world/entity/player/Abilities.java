// Stand-in of Minecraft's Abilities: only what the mod and the host use; not the real code.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean invulnerable, flying, mayfly, instabuild, mayBuild = true;
    private float flyingSpeed = 0.05F, walkingSpeed = 0.1F;
    public float getFlyingSpeed() { return flyingSpeed; }
    public void setFlyingSpeed(float s) { flyingSpeed = s; }
    public float getWalkingSpeed() { return walkingSpeed; }
    public void setWalkingSpeed(float s) { walkingSpeed = s; }
    public void copyFrom(Abilities o) {
        invulnerable = o.invulnerable; flying = o.flying; mayfly = o.mayfly; instabuild = o.instabuild; mayBuild = o.mayBuild;
        flyingSpeed = o.flyingSpeed; walkingSpeed = o.walkingSpeed;
    }
}
