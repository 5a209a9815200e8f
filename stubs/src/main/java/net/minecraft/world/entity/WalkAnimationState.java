// Stand-in of Minecraft's WalkAnimationState: only what the mod and the host use; not the real code.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speedOld, speed, position;
    public void setSpeed(float s) { speed = s; }
    public void update(float target, float factor) {
        speedOld = speed;
        speed += (Math.min(target, 1.0F) - speed) * factor;
        position += speed;
    }
    public float speed() { return speed; }
    public float speed(float partialTick) { return speedOld + (speed - speedOld) * partialTick; }
    public float position() { return position; }
    public float position(float partialTick) { return position - speed * (1.0F - partialTick); }
    public boolean isMoving() { return speed > 1.0E-5F; }
}
